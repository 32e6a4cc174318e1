package com.openbravo.pos.ticket;

/** NF mark instance kept in BasicStorage */
public class MarqueNFC {
}
