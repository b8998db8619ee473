/*
 * Feeds a list view from a list of PosMark objects. The count, items and ids come straight from
 * that list. Each row view, reused when the list passes one back, shows the mark's id and name and
 * an icon looked up by the mark's drawable name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import garrozo.rustoolsmap.R;

public class MarkListAdapter extends BaseAdapter {

	protected Activity activity;
	protected ArrayList<PosMark> marks;

	public MarkListAdapter( Activity activity, ArrayList<PosMark> marks ) {
		this.activity = activity;
		this.marks = marks;
	}

	@Override
	public int getCount() { return marks.size(); }

	@Override
	public Object getItem(int arg0) { return marks.get( arg0 ); }

	/**
	 * The row id is the mark's own id, not its position in the list.
	 */
	@Override
	public long getItemId(int arg0) { return marks.get( arg0 ).getId(); }

	public String getMarkName( int position ) {
		return marks.get( position ).getName().toString();
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {

		PosMark mark = marks.get( position );

		// A recycled row already has the inflated layout, so only a missing one is inflated, and
		// it is not attached to the parent because the list adds it itself.
		if ( convertView == null ) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			convertView = inflater.inflate( R.layout.list_item, parent, false );
		}

		TextView out = convertView.findViewById(R.id.id_list);
		out.setText( String.valueOf( mark.getId() ) );
		LinearLayout list_layout = convertView.findViewById(R.id.list_layout);
		out = convertView.findViewById(R.id.list_item);
		out.setText( mark.getName() );
		out = convertView.findViewById(R.id.list_info2);
		out.setText( mark.getName()  );
		out = convertView.findViewById(R.id.list_item);
		out.setText( mark.getName() );

		ImageView image = convertView.findViewById(R.id.list_img);

		try {
			// getIdentifier gives 0 when no drawable has that name, and getDrawable then throws,
			// which sends the row to the fallback below.
			int idDrawable = activity.getResources().getIdentifier(
					mark.getDrawableName(), "drawable", activity.getPackageName() );
			image.setImageDrawable( activity.getResources().getDrawable( idDrawable ) );
		}
		catch ( Exception e ) {
			e.printStackTrace();
			// The fallback icon is tried next; if it fails too, the image is cleared so a recycled
			// row does not keep another mark's icon.
			try {
				int idDrawable = activity.getResources().getIdentifier(
						"drawable/" + "ic_not_available", "drawable", activity.getPackageName() );
				image.setImageDrawable( activity.getResources().getDrawable( idDrawable ) );
			}
			catch ( Exception e2 ) { e2.printStackTrace(); image.setImageDrawable( null ); }
		}

		return convertView;
	}
}
