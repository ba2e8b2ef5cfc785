package com.elretra.estados2018;

/**
 * Holds the custom C2D_MESSAGE permission name as a constant.
 */
public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.elretra.estados2018.permission.C2D_MESSAGE";
    }
}
