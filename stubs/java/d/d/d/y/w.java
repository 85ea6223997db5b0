// Stand-in for the Firebase interface ValueEventListener (shrunk name d.d.d.y.w), written for this project.
package d.d.d.y;

/** Receives the value at a database location, or the reason it could not be read. */
public interface w {
    /** onCancelled */
    void a(e_2 error);

    /** onDataChange */
    void b(d_2 snapshot);
}
