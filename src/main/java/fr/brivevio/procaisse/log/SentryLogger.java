/*
 * Reports throwables to a Sentry server through one lazily created client, adding license, phone,
 * NFC mark and version details to each report. Each log call first tries a TCP connection to the
 * Sentry host on port 80 and sends nothing if that attempt fails. Before sending, it tags the
 * client context with the license activation id and adds one extra per entry of a user-info map,
 * which it refreshes from static application state on every call.
 */
package fr.brivevio.procaisse.log;

import com.openbravo.basic.BasicStorage;
import com.openbravo.pos.forms.AppLocal;
import com.openbravo.pos.ticket.MarqueNFC;

import io.sentry.SentryClient;
import io.sentry.SentryClientFactory;
import io.sentry.context.Context;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Map;

/**
 * Send throws to Sentry server log
 *
 * Ex: SentryLogger.getInstance().log(e);
 *
 */
public class SentryLogger {

    /**
     * The same host is used in the DSN and as the target of the connectivity probe.
     */
    private final String domain = "sentry.shop-logs.example";
    private final String dsn = "http://YOUR_SENTRY_KEY@" + domain + "/2";


    private SentryClient sentry = null;
    private InfoUserLog mInfoUserLog = null;
    /**
     * Cached after the first successful lookup in BasicStorage and stays null until that storage
     * holds the key.
     */
    private MarqueNFC marqueNFCDB = null;


    private static SentryLogger mInstance = null;

    private SentryLogger() {
        // init sentry
        sentry = SentryClientFactory.sentryClient(dsn);

    }

    /**
     *
     * @return SentryLogger instance
     */
    public static SentryLogger getInstance() {
        // The client is built on the first call, and later calls return that same instance.
        if (mInstance == null) {
            mInstance = new SentryLogger();
        }

        return mInstance;
    }

    private boolean isNetworkConnected() {
        boolean isNetworkConnected;
        // The try-with-resources block closes the socket whether the connection succeeds or fails.
        try (Socket socket = new Socket()) {
            int port = 80;
            int timeOutInMilliSec = 5000;
            SocketAddress socketAddress = new InetSocketAddress(domain, port);
            socket.connect(socketAddress, timeOutInMilliSec);
            isNetworkConnected = true;
        } catch (Exception e) {
            isNetworkConnected = false;
        }

        return isNetworkConnected;
    }

    /**
     * Fill extra infos
     */
    private Map<String, Object> fillInfosExtra(){

        if(marqueNFCDB == null && BasicStorage.contains("MARQUE_NF_INSTANCE"))
            marqueNFCDB = (MarqueNFC)BasicStorage.getObject("MARQUE_NF_INSTANCE");

        // The object is reused across calls, so license fields set earlier remain if the license
        // text later becomes null.
        if(mInfoUserLog == null) mInfoUserLog = new InfoUserLog();
        if(mInfoUserLog.getMarqueNFC() == null) mInfoUserLog.setMarqueNFC(marqueNFCDB);


		mInfoUserLog.setDatabaseVersion("3.92.55");
		mInfoUserLog.setSoftwareVersion("5.0.24");

        if(AppLocal.licenseText != null){
            mInfoUserLog.setLicenseEmail(AppLocal.licenseText.getUserEMail());
            mInfoUserLog.setLicenseCompany(AppLocal.licenseText.getUserCompany());
            mInfoUserLog.setLicenseFullName(AppLocal.licenseText.getUserFullName());
            mInfoUserLog.setLicenseId(AppLocal.licenseText.getLicenseID());
            mInfoUserLog.setLicenseActivationId(AppLocal.licenseText.getActivationID());
        }

        mInfoUserLog.setPhoneTicket(AppLocal.phoneRestaurant);

        return mInfoUserLog.asMap();
    }

    /**
     * Get sentry context with filed extra infos
     */
    private Context getContextAndFillExtra(){
        Context context = sentry.getContext();
        Map<String, Object> map = fillInfosExtra();

        // String concatenation turns a null activation id into the text "null" rather than
        // failing.
        if(AppLocal.licenseText != null)
            context.addTag("id",AppLocal.licenseText.getActivationID()+"");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            context.addExtra(key, value);
        }

        return context;
    }

    /**
     * Send log to sentry server
     *
     * @param ex throws error
     */
    public void log(Throwable ex) {
        // With no connection, the throwable is dropped and nothing is kept for a later retry.
        if (isNetworkConnected()) {

            // get current user context and fill extra
            getContextAndFillExtra();

            sentry.setRelease("5.0.24");
            if (AppLocal.licenseText != null)
                sentry.setServerName(AppLocal.licenseText.getUserCompany());

            // send to sentry
            sentry.sendException(ex);
        }
    }

}
