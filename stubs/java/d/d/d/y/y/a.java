// Stand-in for a Firebase annotation (shrunk name d.d.d.y.y.a), written for this project.
package d.d.d.y.y;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A marker annotation without members; callers put it on method parameters. */
@Retention(RetentionPolicy.RUNTIME)
public @interface a {
}
