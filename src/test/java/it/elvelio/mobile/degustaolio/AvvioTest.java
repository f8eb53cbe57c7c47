/*
 * Starts the app in Robolectric through the launcher intent and checks the home screen: its three
 * section buttons, the banner pinned to the bottom, the Info menu item and where each button
 * leads. The static helpers are shared with GuidaTest and RegistroTest. avvia starts the app,
 * tocca finds and clicks a button by its label, segui opens the screen that the click started, and
 * premi clicks a dialog button and runs the main looper. A button must be tapped before segui is
 * called, because segui reads the next started intent that the shadow recorded.
 */
package it.elvelio.mobile.degustaolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The start: launches the launcher activity that the manifest names and prints what its screen
 * shows. The helpers follow a user's taps from one screen to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class AvvioTest {

	/** Starts the app as the launcher does: the activity with MAIN and LAUNCHER in the manifest. */
	static Activity avvia() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0);
		// Takes the first match; if the manifest declares no launcher activity, get(0) throws and
		// the test fails here.
		Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name)
				.asSubclass(Activity.class);
		// setup drives create, start, resume and visible, so the layout and the options menu exist
		// before the test reads them.
		return Robolectric.buildActivity(cls, launcher).setup().get();
	}

	/** Opens the screen that the last tap on from started, after checking it is cls. */
	static <T extends Activity> ActivityController<T> segui(Activity from, Class<T> cls) {
		// getNextStartedActivity consumes the recorded intent, so a second segui for one tap gets
		// null and fails on getComponent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** Whether the drawable is the one that this resource gives. */
	static boolean risorsa(Drawable drawable, int id) {
		// Drawables loaded from the same resource share one constant state while being distinct
		// objects, so the constant states are compared, not the drawables.
		return drawable.getConstantState()
				== RuntimeEnvironment.getApplication().getDrawable(id).getConstantState();
	}

	static AlertDialog ultimoPopup() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Taps a button of the pop-up and lets the main looper run what the tap posts. */
	static void premi(AlertDialog popup, int bottone) {
		// performClick returns false when the button has no listener, so a button with no handler
		// fails here.
		assertTrue(popup.getButton(bottone).performClick());
		// AlertDialog delivers the click and its dismiss through messages on the main looper;
		// without idle the test would see the state before the tap.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the button with this label on the screen. */
	static void tocca(Activity activity, String label) {
		// Searching from the content view covers only the activity's own layout.
		View root = activity.findViewById(android.R.id.content);
		Button button = trova(root, label);
		assertTrue("no button " + label, button != null);
		assertTrue(button.performClick());
	}

	/**
	 * Depth-first search in child order: the first Button whose text equals label exactly wins
	 * when labels repeat, and null comes back when none matches.
	 */
	private static Button trova(View view, String label) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = trova(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Writes one line per text: Buttons in brackets, other TextViews bare, views of other kinds
	 * nothing. Groups recurse with the same indent, so every line of one screen has the same
	 * prefix.
	 */
	private static void stampa(View view, String indent, StringBuilder out) {
		if (view instanceof AdView) {
			out.append(indent).append("[banner pubblicitario, stand-in]\n");
		} else if (view instanceof TextView) {
			out.append(indent).append(view instanceof Button ? "[" : "")
					.append(((TextView) view).getText()).append(view instanceof Button ? "]" : "").append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				stampa(((ViewGroup) view).getChildAt(i), indent, out);
			}
		}
	}

	@Test
	public void avvio() throws Exception {
		Activity home = avvia();
		assertTrue(home instanceof Home_MainActivity);

		StringBuilder out = new StringBuilder(home.getTitle() + " - " + home.getClass().getSimpleName() + "\n");
		stampa(home.findViewById(android.R.id.content), "  ", out);
		// The PopupMenu serves only as a source of an empty Menu, so the activity can fill it and
		// the titles can be printed with no action bar.
		Menu menu = new PopupMenu(home, null).getMenu();
		home.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			out.append("  menu: ").append(menu.getItem(i).getTitle()).append('\n');
		}
		System.out.println(out);

		RelativeLayout layout = home.findViewById(R.id.relativeLayout);
		// The banner must be the last child of the RelativeLayout and aligned to its bottom.
		View banner = layout.getChildAt(layout.getChildCount() - 1);
		assertTrue(banner instanceof AdView);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams())
				.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		// Checks the order of the printed lines: the three buttons, then the banner, each with the
		// two-space indent.
		assertTrue(out.toString().contains("[Degustazione]\n  [Oli]\n  [Altro]\n  [banner"));
		assertTrue(out.toString().contains("menu: Info"));
	}

	@Test
	public void iBottoniDellaHomeApronoLeSezioni() throws Exception {
		Activity home = avvia();
		tocca(home, "Degustazione");
		segui(home, Degustazione.class);
		tocca(home, "Oli");
		segui(home, ElencoOlio.class);
		tocca(home, "Altro");
		segui(home, Altro.class);
	}

	@Test
	public void ilMenuInfoApreInfo() throws Exception {
		Activity home = avvia();
		assertTrue(shadowOf(home).clickMenuItem(R.id.info));
		Info info = segui(home, Info.class).get();
		StringBuilder out = new StringBuilder();
		stampa(info.findViewById(android.R.id.content), "", out);
		assertTrue(out.toString().startsWith("DegustaOlio ti guida"));
	}
}
