// Stand-in for the Firebase class DatabaseError (shrunk name d.d.d.y.e_2), written for this project.
package d.d.d.y;

/** Why a database read failed. */
public class e_2 {
    private final String message;

    e_2(String message) {
        this.message = message;
    }

    /** getMessage */
    public String h() {
        return message;
    }
}
