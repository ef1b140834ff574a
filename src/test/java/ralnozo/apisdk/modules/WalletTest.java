/*
 * Runs Wallet's calls against table rows seeded in the Backend store. It reads a driver's wallet,
 * adds, lists and deletes bank cards, and creates then finishes a payment. Parameters go in
 * through putString, and each result is the value call hands back.
 */
package ralnozo.apisdk.modules;

import com.zalmebex.carhub.AppTestBase;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;

public class WalletTest extends AppTestBase {

    private final Wallet wallet = new Wallet();

    @Test
    public void walletCardsPayAndRecordsFromTheTableStore() {
        Backend.insert("_wallet_info", row("driver", "D1", "cash", "12.00"));
        Backend.insert("_wallet_info", row("driver", "D2", "cash", "3.00"));
        Backend.insert("_wallet_bankCard", row("driver", "D2", "card", "6222000000000000002"));
        // D1 holds 12.00 and D2 3.00, so reading 3.00 shows the lookup picked D2's row.
        assertEquals("3.00", ((Map<?, ?>) call(cb -> wallet.getWallet("driver", "D2", cb))).get("cash"));

        wallet.putString("driver", "D1");
        wallet.putString("card", "6222000000000000001");
        String cardId = (String) call(wallet::addBankCard);
        // Only one card comes back although D2 also has one, so the listing is filtered by driver.
        List<?> cards = (List<?>) call(cb -> wallet.getBankCard("driver", "D1", cb));
        assertEquals(1, cards.size());
        assertEquals("6222000000000000001", ((Map<?, ?>) cards.get(0)).get("card"));

        wallet.putString("no", "P1");
        wallet.putString("money", "20.00");
        wallet.putString("paid", "0");
        call(wallet::CreatePay);
        wallet.putString("paid", "1");
        // PayFinish finds the payment by the field no with value P1, and the record then shows
        // paid as 1, the value put just before.
        assertEquals("1", call(cb -> wallet.PayFinish("no", "P1", cb)));
        List<?> records = (List<?>) call(wallet::getPayRecord);
        assertEquals(1, records.size());
        assertEquals("1", ((Map<?, ?>) records.get(0)).get("paid"));
        // Finishing the payment leaves D1's card in place.
        assertEquals(1, ((List<?>) call(cb -> wallet.getBankCard("driver", "D1", cb))).size());

        wallet.putString("_id", cardId);
        assertEquals("1", call(wallet::delBankCard));
        assertEquals(0, ((List<?>) call(cb -> wallet.getBankCard("driver", "D1", cb))).size());

        // An unknown driver yields the code E1009 as call's result instead of a row map.
        assertEquals("E1009", call(cb -> wallet.getWallet("driver", "D9", cb)));
    }
}
