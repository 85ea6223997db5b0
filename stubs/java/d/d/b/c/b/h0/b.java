// Stand-in for the Google Mobile Ads SDK class InitializationStatus, written for this project (no network).
package d.d.b.c.b.h0;

/** InitializationStatus: carries no adapter details here. */
public class b {
}
