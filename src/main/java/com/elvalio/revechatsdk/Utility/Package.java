/*
 * Plan tier codes 2, 3 and 4, held in non-final static fields.
 */
package com.elvalio.revechatsdk.Utility;

public class Package {
    static public int ADVANCED = 3;
    static public int ENTERPRISE = 4;
    static public int STANDARD = 2;
}
