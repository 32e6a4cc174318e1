/*
 * Logs an error with no server running, then with the stub server but no licence, then with
 * licence, phone and NF mark set, and checks the JSON of each event the server receives.
 */
package fr.brivevio.procaisse.log;

import com.license4j.LicenseText;
import com.openbravo.basic.BasicStorage;
import com.openbravo.pos.forms.AppLocal;
import com.openbravo.pos.ticket.MarqueNFC;

import org.junit.Test;

import sentry.SentryServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SentryLoggerTest {

    @Test(timeout = 20000)
    public void logsOnlyWhenTheServerAnswersWithTheShopDetails() throws Exception {
        SentryLogger.getInstance().log(new IllegalStateException("offline"));

        SentryServer.start();
        SentryLogger.getInstance().log(new IllegalStateException("no licence"));
        // Blocks until an event arrives, bounded by the test timeout; since the offline error was
        // logged first, this assertion passing means it never reached the server.
        String event = SentryServer.mEvents.take();
        assertTrue(event.contains("\"type\":\"IllegalStateException\",\"value\":\"no licence\""));
        assertTrue(event.contains("\"release\":\"5.0.24\""));
        assertTrue(event.contains("\"databaseVersion\":\"3.92.55\""));

        // These are set only after the second event, so the third can carry them only if
        // SentryLogger reads them at each log call.
        AppLocal.licenseText = new LicenseText("boss@shop.example", "Shop Co", "Ann", "L1", "A1");
        AppLocal.phoneRestaurant = "0102030405";
        BasicStorage.putObject("MARQUE_NF_INSTANCE", new MarqueNFC());
        SentryLogger.getInstance().log(new IllegalStateException("licensed"));
        event = SentryServer.mEvents.take();
        assertTrue(event.contains("\"server_name\":\"Shop Co\""));
        assertTrue(event.contains("\"tags\":{\"id\":\"A1\"}"));
        assertTrue(event.contains("\"licenseEmail\":\"boss@shop.example\""));
        assertTrue(event.contains("\"phoneTicket\":\"0102030405\""));
        assertFalse(event.contains("\"marqueNFC\":null"));
    }
}
