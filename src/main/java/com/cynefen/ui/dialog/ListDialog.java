/*
 * Shows a plain list of strings in a title-less dialog. The Builder gathers the items and a click
 * listener, and create() builds the dialog and its views. A tap reports the row position to the
 * listener and then closes the dialog.
 */
package com.cynefen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cynefen.R;

public class ListDialog extends Dialog {
	
	private Context context;
	private String[] items;
	private OnClickListener listener;
	
	private ListDialog(Context context) {
		super(context);
		this.context = context;
	}

	private void initViews() {
		final View decorView = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
		final ListView listView = (ListView) decorView.findViewById(R.id.lv_list);
		final ListAdapter adapter = new ArrayAdapter<String>(context, R.layout.item_list_dialog, R.id.tv_item_text, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					// The listener is called before dismiss, so it runs while the dialog is still
					// showing.
					listener.onClick(ListDialog.this, position);
				}
				dismiss();
			}
			
		});
		
		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(decorView);
	}
	
	public static class Builder {
		
		private Context context;
		private String[] items;
		private OnClickListener listener;
		
		public Builder(Context context) {
			this.context = context;
		}
		
		public Builder setItems(String[] items, OnClickListener listener) {
			this.items = items;
			this.listener = listener;
			return this;
		}
		
		public Builder setItemsResource(int arrayRes, OnClickListener listener) {
			this.items = context.getResources().getStringArray(arrayRes);
			this.listener = listener;
			return this;
		}
		
		/**
		 * Replaces any earlier items with a single entry; each setter overwrites both the items
		 * and the listener.
		 */
		public Builder setItemResource(int itemRes, OnClickListener listener) {
			this.items = new String[]{context.getResources().getString(itemRes)};
			this.listener = listener;
			return this;
		}
		
		public Dialog create() {
			// Views are built immediately in create(), so the items must be set before it is
			// called.
			ListDialog dialog = new ListDialog(context);
			dialog.items = items;
			dialog.listener = listener;
			dialog.initViews();
			return dialog;
		}
		
	}

}
