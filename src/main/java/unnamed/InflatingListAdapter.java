package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import garrozo.rustoolsmap.R;

/**
 * Adaptador de lista que infla e preenche a view de cada item, redimensionando a imagem a partir do arquivo.
 */
public class InflatingListAdapter extends BaseAdapter {
	
	protected Activity activity;
	//Arraylist
	protected ArrayList<PosMark> items;
	
	public InflatingListAdapter(Activity activity, ArrayList<PosMark> items) {
		this.activity = activity;
		// No inflater is kept; one is fetched from the activity only when a new row is needed.
		this.items = items;
	}
	/*
	 * Pega a contagem do número de itens.
	 * @see android.widget.Adapter#getCount()
	 * 
	 * */
	@Override
	public int getCount() {
		return items.size();
	}
	/*
	 * Obtém um item da lista via indice
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int index) {
		return items.get(index);
	}
	/*
	 * Pega o ID de um item.
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int index) {
		// Uses the item's own id rather than its position.
		return items.get(index).getId();
	}
	public String getTitle(int index) {
		return items.get(index).getName().toString();
	}
	/*
	 * Aplica nova lista de itens na lista
	 */
	public void setItems(ArrayList<PosMark> newItems) {
		// The list redraws only after notifyDataSetChanged is called.
		items = newItems;
	}
	
	/*
	 * Obtém a visualização e aplica ao item.
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int index, View contentView, ViewGroup parent) {
		final PosMark item = items.get(index);
		
		if(contentView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			
			// Passing parent with attachToRoot false resolves the root's layout params against the
			// list without adding the row; the list adds it itself.
			contentView = inflater.inflate(R.layout.list_item, parent, false);
		}

		((TextView) contentView.findViewById(R.id.id_list)).setText(String.valueOf(item.getId()));
		LinearLayout layout = contentView.findViewById(R.id.list_layout);
		((TextView) contentView.findViewById(R.id.list_item)).setText(item.getName());
		((TextView) contentView.findViewById(R.id.list_info1)).setText(item.getMapPath());
		((TextView) contentView.findViewById(R.id.list_info2)).setText(item.getSamplePath());
		
		// All children are looked up on every call, recycled or not, because no holder is kept.
		ImageView img_view = contentView
				.findViewById(R.id.list_img);
		
		try {
			
			File image_file = new File(item.getDrawableName());
			// A missing file gets the fallback below, so a reused row never keeps its earlier
			// image.
			if(image_file.exists()) {
				
				Bitmap bitmapOrg = BitmapFactory.decodeFile(image_file.getAbsolutePath());
				// Always 400x400 with no filtering. For example, an 800x600 source is halved in
				// width and reduced to two thirds in height.
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapOrg, 400, 400, false);
				img_view.setImageBitmap(scaledBitmap);
				
			}
			else throw new FileNotFoundException(image_file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			
			try {
				// Looked up by name. If it is not found, the id is 0, getDrawable throws, and the
				// image is cleared.
				int drawable_id = activity.getResources().getIdentifier("drawable/ic_not_available", "drawable", activity.getPackageName());
				img_view.setImageDrawable(activity.getResources()
						.getDrawable(drawable_id));
			
			} catch (Exception d_exception) {
				d_exception.printStackTrace();
				img_view.setImageDrawable(null);
			}
		}

		return contentView;
	}
	
	private int[] getImageSize(String path) {
	    // Decode image size
	    BitmapFactory.Options o = new BitmapFactory.Options();
	    // Fills only outWidth and outHeight; the call decodes no pixels.
	    o.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(path, o);

	    int height_tmp = o.outHeight, width_tmp = o.outWidth;
	    
	    Log.i("Sizes: ", "W: " + width_tmp + " - H: " + height_tmp);
	    
	    // Index 0 is outWidth and index 1 is outHeight.
	    int[] size = {width_tmp, height_tmp};
	    
	    return size;	    
	}
	
	/**
	 * Scales in the background and sets the bitmap on the UI thread; call setSource before
	 * execute.
	 */
	public class ScaledImageTask extends AsyncTask<Void, Void, Void> {

		private ImageView imageView;
		private File file;
		
		private Bitmap bitmap;
		
		@Override
		protected Void doInBackground(Void... params) {
			return scaleBitmap(params);
		}
		
		@Override
		protected void onPostExecute(Void result) {
			showBitmap(result);
		}
		
		public void setSource(ImageView iv, File f) {
			this.imageView = iv;
			this.file = f;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		protected Void scaleBitmap(Void... params) {
			Bitmap bitmapOrg = BitmapFactory.decodeFile(file.getAbsolutePath());
			this.bitmap = Bitmap.createScaledBitmap(bitmapOrg, 400, 400, false);
			return null;
		}
		
		protected void showBitmap(Void result) {
			 
			try {
				this.imageView.setImageBitmap(bitmap);
			} catch (Exception e) {
				// ignora falhas ao aplicar a imagem
			}
		}
		
	}
}
