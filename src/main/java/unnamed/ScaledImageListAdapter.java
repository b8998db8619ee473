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
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import garrozo.rustoolsmap.R;

/**
 * Adaptador de lista que mostra os itens com a imagem redimensionada a partir do arquivo.
 */
public class ScaledImageListAdapter extends BaseAdapter {
	
	protected Activity activity;
	//Arraylist
	protected ArrayList<PosMark> items;
	
	private LayoutInflater inflater; // Inflacionador de itens.
	
	public ScaledImageListAdapter(Activity activity, ArrayList<PosMark> items) {
		this.activity = activity;
		this.items = items;
		// Built from the application context once and reused for every row, so the inflater holds
		// no reference to the activity.
		this.inflater = LayoutInflater.from(activity.getApplicationContext()); //Atribui o inflador ao contexto da aplicação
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
		// The row id is the item's own id, not its position in the list.
		return items.get(index).getId();
	}
	public String getTitle(int index) {
		return items.get(index).getName().toString();
	}
	/*
	 * Aplica nova lista de itens na lista
	 */
	public void setItems(ArrayList<PosMark> newItems) {
		// Only the reference is replaced; the list redraws only after notifyDataSetChanged is
		// called.
		items = newItems;
	}
	
	/*
	 * Obtém a visualização e aplica ao item.
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final PosMark item = items.get(position);
		
		
		ItemViewHolder viewHolder;

		// A new row looks up its five children once and stores them in the tag. A recycled row
		// reads them back from the tag, so findViewById runs only on inflation.
		if(view == null) {
			// Infla a view
			view = inflater.inflate(R.layout.list_item, null);
			
			viewHolder = new ItemViewHolder();
			
			viewHolder.idText = view.findViewById(R.id.id_list);
			viewHolder.titleText = view.findViewById(R.id.list_item);
			viewHolder.info1Text = view.findViewById(R.id.list_info1);
			viewHolder.info2Text = view.findViewById(R.id.list_info2);
			viewHolder.image = view.findViewById(R.id.list_img);
			
			view.setTag(viewHolder);
		
		} else {
			// The tag must be an ItemViewHolder, so only views inflated by this method can be
			// passed back in.
			viewHolder = (ItemViewHolder) view.getTag();
		}

		// Every field is set on each call because a recycled row still shows the previous item's
		// values.
		viewHolder.idText.setText(String.valueOf(item.getId()));
		viewHolder.titleText.setText(item.getName());
		viewHolder.info1Text.setText(item.getMapPath());
		viewHolder.info2Text.setText(item.getSamplePath());
		
		try {
			
			File image_file = new File(item.getDrawableName());
			// An absent file gets the fallback below, so a recycled row never keeps the image it
			// last showed.
			if(image_file.exists()) {
				
				Bitmap bitmapOrg = BitmapFactory.decodeFile(image_file.getAbsolutePath());
				// The output is always 400x400 whatever the source shape, so an 800x600 file is
				// halved in width but reduced to two thirds in height. Passing false means no
				// filtering is applied.
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapOrg, 400, 400, false);
				viewHolder.image.setImageBitmap(scaledBitmap);
			}
			else throw new FileNotFoundException(image_file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			
			try {
				// The fallback is looked up by name at run time. If it is not found, the id is 0,
				// getDrawable throws, and the image is cleared.
				int drawable_id = activity.getResources().getIdentifier("drawable/ic_not_available", "drawable", activity.getPackageName());
				viewHolder.image.setImageDrawable(activity.getResources()
						.getDrawable(drawable_id));
			
			} catch (Exception d_exception) {
				d_exception.printStackTrace();
				viewHolder.image.setImageDrawable(null);
			}
		}
		
		
		return view;
	}
	
	private int[] getImageSize(String path) {
	    // Decode image size
	    BitmapFactory.Options o = new BitmapFactory.Options();
	    // Only outWidth and outHeight are filled in; no pixels are decoded.
	    o.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(path, o);

	    int height_tmp = o.outHeight, width_tmp = o.outWidth;
	    
	    Log.i("Sizes: ", "W: " + width_tmp + " - H: " + height_tmp);
	    
	    // Index 0 holds outWidth and index 1 holds outHeight.
	    int[] size = {width_tmp, height_tmp};
	    
	    return size;	    
	}
	
	/**
	 * Caches the child views of list_item for one row.
	 */
	static class ItemViewHolder {
		TextView idText;
		TextView titleText;
		TextView info1Text;
		TextView info2Text;
		ImageView image;
	}
	
	/**
	 * Decodes and scales off the UI thread, then applies the bitmap on the UI thread in
	 * onPostExecute. setSource must be called before execute.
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
		
		public void setSource(ImageView imageView, File file) {
			this.imageView = imageView;
			this.file = file;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		protected Void scaleBitmap(Void... params) {
			// Runs on a background thread and applies the same fixed 400x400 scaling as getView.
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
