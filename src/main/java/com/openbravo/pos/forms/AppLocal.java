package com.openbravo.pos.forms;

import com.license4j.LicenseText;

/** Shop settings the program sets once known */
public class AppLocal {

    public static LicenseText licenseText = null;
    public static String phoneRestaurant = null;
}
