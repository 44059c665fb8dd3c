/*
 * Shows a frameless dialog with a transparent window, whose text comes from the "text" argument
 * and is drawn in the gogo.otf asset font. Tapping either the text view or the like image
 * dismisses the dialog.
 */
package com.sytevel.eahala;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class DialogFragment extends android.support.v4.app.DialogFragment {

	TextView close;
	ImageView likeus;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dialog, container,
				false);

		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);

		// The dialog must be created with an arguments Bundle; if getArguments() returns null,
		// this line throws.
		String text = getArguments().getString("text");

		close = view.findViewById(R.id.close);
		close.setText(text);
		close.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "gogo.otf"));

		likeus = view.findViewById(R.id.like);

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dismiss();
			}
		});
		
		likeus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

		return view;
	}

}
