/*
 * Holds the app's C2D message permission name as a string constant.
 */
package it.prirazo.swimtimelite;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "it.prirazo.swimtimelite.permission.C2D_MESSAGE";
    }
}
