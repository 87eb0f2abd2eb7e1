/*
 * Collects the components listed in appfilter.xml and keeps each launcher app not among them in
 * the parallel names and components lists. These are shown as a checkable list with a send button
 * below. selectIcon toggles positions in selected, and send turns those positions into one email
 * body.
 */
package black.light.icons.ddt.fragment;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import black.light.icons.ddt.MainActivity;
import black.light.icons.ddt.R;

import com.mopub.mobileads.MoPubInterstitial;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeSet;

/**
 * Installed apps with no icon in appfilter.xml, emailed as appfilter lines.
 */
public class IconRequestFragment extends Fragment {

    private ListView list;
    /**
     * The same index in names and components is the same app.
     */
    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<String> components = new ArrayList<>();
    /**
     * Sorted, so the email lists the apps in list order whatever order they were picked in.
     */
    private final TreeSet<Integer> selected = new TreeSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HashSet<String> themed = new HashSet<>();
        XmlResourceParser xml = getResources().getXml(R.xml.appfilter);
        try {
            for (int event = 0; event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                themed.add(xml.getAttributeValue(null, "component"));
            }
        } catch (Exception e) {
            // Any parse failure aborts the creation of the view.
            throw new RuntimeException(e);
        }
        PackageManager pm = getActivity().getPackageManager();
        for (ResolveInfo app : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            // This is ComponentName's string form, so appfilter entries must use the same form to
            // match.
            String component = new ComponentName(app.activityInfo.packageName, app.activityInfo.name).toString();
            // add returns false both for themed components and for a component already listed, so
            // each app appears at most once.
            if (themed.add(component)) {
                names.add(app.loadLabel(pm).toString());
                components.add(component);
            }
        }
        list = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        Button send = new Button(getActivity());
        send.setText(R.string.request_send);
        send.setOnClickListener(v -> send());
        // Added before setAdapter, as older list views require. It sits after the app rows, so
        // positions 0 to size-1 remain app indices.
        list.addFooterView(send);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> ((MainActivity) getActivity()).showIconDialog(position));
        return list;
    }

    public void selectIcon(int id) {
        // Toggles the position: a first call with 3 adds it and a second call removes it.
        if (!selected.remove(id)) {
            selected.add(id);
        }
        list.setItemChecked(id, selected.contains(id));
    }

    private void send() {
        MoPubInterstitial ad = ((MainActivity) getActivity()).requestAd;
        // The ad is shown only if it is ready, and it never holds back the email.
        if (ad != null && ad.isReady()) {
            ad.show();
        }
        StringBuilder body = new StringBuilder();
        for (int i : selected) {
            body.append(names.get(i)).append("\n<item component=\"").append(components.get(i)).append("\" drawable=\"")
                    .append(names.get(i).toLowerCase().replaceAll("\\W+", "_")).append("\" />\n\n");
        }
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.email)))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, body.toString()), getString(R.string.request_send)));
    }
}
