/*
 * Holds 33 string keys, each decrypted once by StringCipher when the class is first used.
 */
package app.util;

import calvofen.core.StringCipher;

public class Constants {
    /**
     * These are computed at runtime, not compile-time constants, so they are not inlined into
     * callers. The first read of any key runs class initialization, which decrypts all 33 in
     * declaration order. An exception thrown by decrypt there surfaces as an
     * ExceptionInInitializerError and leaves Constants unusable for the rest of the process.
     */
    public static final String configKeyA=StringCipher.decrypt("");
    public static final String configKeyB=StringCipher.decrypt("");
    public static final String configKeyC=StringCipher.decrypt("");
    public static final String configKeyD=StringCipher.decrypt("");
    public static final String configKeyE=StringCipher.decrypt("");
    public static final String configKeyF=StringCipher.decrypt("");
    public static final String configKeyG=StringCipher.decrypt("");
    public static final String configKeyH=StringCipher.decrypt("");
    public static final String configKeyI=StringCipher.decrypt("");
    public static final String configKeyJ=StringCipher.decrypt("");
    public static final String configKeyK=StringCipher.decrypt("");
    public static final String configKeyL=StringCipher.decrypt("");
    public static final String configKeyM=StringCipher.decrypt("");
    public static final String configKeyN=StringCipher.decrypt("");
    public static final String configKeyO=StringCipher.decrypt("");
    public static final String configKeyP=StringCipher.decrypt("");
    public static final String configKeyQ=StringCipher.decrypt("");
    public static final String configKeyR=StringCipher.decrypt("");
    public static final String configKeyS=StringCipher.decrypt("");
    public static final String configKeyT=StringCipher.decrypt("");
    public static final String configKeyU=StringCipher.decrypt("");
    public static final String configKeyV=StringCipher.decrypt("");
    public static final String configKeyW=StringCipher.decrypt("");
    public static final String configKeyX=StringCipher.decrypt("");
    public static final String configKeyY=StringCipher.decrypt("");
    public static final String configKeyZ=StringCipher.decrypt("");
    /**
     * Each key added here adds one more decrypt call to class initialization.
     */
    public static final String configKeyAA=StringCipher.decrypt("");
    public static final String configKeyAB=StringCipher.decrypt("");
    public static final String configKeyAC=StringCipher.decrypt("");
    public static final String configKeyAD=StringCipher.decrypt("");
    public static final String configKeyAE=StringCipher.decrypt("");
    public static final String configKeyAF=StringCipher.decrypt("");
    public static final String configKeyAG=StringCipher.decrypt("");
}
