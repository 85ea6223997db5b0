// The start command's host stand-in (README): Robolectric creates MainApp from the manifest
// and launches the launcher activity, HomeActivity, with the backend replacement serving
// stubs/backend; then this prints what the home screen shows.
package host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvitix.calvofen.activity.HomeActivity;
import com.youth.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.serve("");
    }

    @Test
    public void start() throws Exception {
        // Android creates the manifest's content providers itself when it starts the app's
        // process, but here they are made by hand before the activity is built, and package "x" is
        // installed so the ads config's depend_pkg can match.
        AppHost.startProcess();
        AppHost.install("x");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Banner banner = home.findViewById(com.pelvitix.calvofen.R.id.banner);
        AppHost.waitFor(() -> banner.getVisibility() == View.VISIBLE, 5000);
        System.out.println("== " + home.getClass().getSimpleName() + " shows:");
        print(home.getWindow().getDecorView(), "");
        AppHost.endProcess();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof Banner) {
            RecyclerView.Adapter<?> adapter = ((Banner<?, ?>) view).getAdapter();
            text = " with " + (adapter == null ? 0 : ((Banner<?, ?>) view).getRealCount()) + " ads";
        }
        if (view.getId() != View.NO_ID || !text.isEmpty()) {
            String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup && !(view instanceof Banner)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
