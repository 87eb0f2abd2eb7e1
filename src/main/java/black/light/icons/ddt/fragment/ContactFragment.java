/*
 * Lists the social links as plain rows that open in a viewer when tapped, and wires the activity's
 * contact button to an email chooser.
 */
package black.light.icons.ddt.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import black.light.icons.ddt.R;

public class ContactFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] links = getResources().getStringArray(R.array.social_links);
        ListView list = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, links));
        // position indexes links directly, because the adapter holds the same array.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[position]))));
        return list;
    }

    /** Shown here, after MainActivity's navigation and state restore have hidden it. */
    @Override
    public void onResume() {
        super.onResume();
        // The button lives in the activity's layout, so the hosting activity must provide
        // fab_contact.
        FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab_contact);
        // SENDTO with a mailto address lets only email apps answer, and they are offered through a
        // chooser titled with the contact string.
        fab.setOnClickListener(v -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + getString(R.string.email))), getString(R.string.contact))));
        fab.show();
    }
}
