/** Stand-in for License4J's LicenseText: holds licence data, checks nothing */
package com.license4j;

public class LicenseText {

    private final String mUserEMail;
    private final String mUserCompany;
    private final String mUserFullName;
    private final String mLicenseID;
    private final String mActivationID;

    public LicenseText(String userEMail, String userCompany, String userFullName, String licenseID, String activationID) {
        mUserEMail = userEMail;
        mUserCompany = userCompany;
        mUserFullName = userFullName;
        mLicenseID = licenseID;
        mActivationID = activationID;
    }

    public String getUserEMail() {
        return mUserEMail;
    }

    public String getUserCompany() {
        return mUserCompany;
    }

    public String getUserFullName() {
        return mUserFullName;
    }

    public String getLicenseID() {
        return mLicenseID;
    }

    public String getActivationID() {
        return mActivationID;
    }
}
