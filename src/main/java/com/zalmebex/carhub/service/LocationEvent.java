/*
 * Carries one location fix over the event bus: coordinates plus optional place details, all held
 * in public fields that subscribers read directly.
 */
package com.zalmebex.carhub.service;

/*
 * 定位EVENT
 */
public class LocationEvent {
	
    public double Latitude=0;
    public double Longitude=0;
    public String Code;
    public String Country;
    public String Province;
    public String City;
    public String District;
    public String AdCode;
    public String Address;
    public String PoiName;

    /**
     * Coordinates only; every text field stays null.
     */
    public LocationEvent(double Latitude, double Longitude) {
        this.Latitude = Latitude;
        this.Longitude = Longitude;
    }
    
    /**
     * Arguments are stored as named, but the Code parameter comes after City rather than first, so
     * callers must pass values in this order.
     */
    public LocationEvent(double Latitude, double Longitude, String Country, String Province,
                         String City, String Code, String District, String AdCode, String Address, String PoiName) {
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.Country=Country;
        this.Province=Province;
        this.City=City;
        this.Code=Code;
        this.District=District;
        this.AdCode=AdCode;
        this.Address=Address;
        this.PoiName=PoiName;
    }
}
