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
 * Adaptador de lista que mostra os itens com a imagem já carregada no próprio item.
 */
public class CachedImageListAdapter extends BaseAdapter {
	
	protected Activity activity;
	//Arraylist
	protected ArrayList<PosMark> items;
	
	private LayoutInflater inflater; // Inflacionador de itens.
	
	public CachedImageListAdapter(Activity activity, ArrayList<PosMark> items) {
		this.activity = activity;
		this.items = items;
		// Built once from the application context and shared by every row.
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
		// The row id is the item's own id, not its position.
		return items.get(index).getId();
	}
	public String getTitle(int index) {
		return items.get(index).getName().toString();
	}
	/*
	 * Aplica nova lista de itens na lista
	 */
	public void setItems(ArrayList<PosMark> newItems) {
		// The list does not refresh until notifyDataSetChanged is called.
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

		// Child views are looked up only when a row is inflated. Recycled rows take them from the
		// tag, which must be an ItemViewHolder.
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
			viewHolder = (ItemViewHolder) view.getTag();
		}

		// All fields are rewritten because a recycled row still holds the previous item's values.
		viewHolder.idText.setText(String.valueOf(item.getId()));
		viewHolder.titleText.setText(item.getName());
		viewHolder.info1Text.setText(item.getMapPath());
		viewHolder.info2Text.setText(item.getSamplePath());
		
		try {
			
			File image_file = new File(item.getDrawableName());
			// The file only decides whether the image is applied; when it is absent, the row
			// gets the fallback below instead of keeping its previous image.
			if(image_file.exists()) {
				
				// Nothing is decoded here: the bitmap comes already loaded from the item, so its
				// size is whatever the item holds.
				Bitmap scaledBitmap = item.getImage();
								
				viewHolder.image.setImageBitmap(scaledBitmap);
			
			}
			else throw new FileNotFoundException(image_file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			
			try {
				// Resolved by name at run time. An id of 0 makes getDrawable throw, and the image
				// is cleared.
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
	    // Reads only the dimensions into outWidth and outHeight, without allocating pixels.
	    o.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(path, o);

	    int height_tmp = o.outHeight, width_tmp = o.outWidth;
	    
	    Log.i("Sizes: ", "W: " + width_tmp + " - H: " + height_tmp);
	    
	    // Index 0 is outWidth and index 1 is outHeight.
	    int[] size = {width_tmp, height_tmp};
	    
	    return size;	    
	}
	
	/**
	 * Holds one row's child views so they are found once per inflation.
	 */
	static class ItemViewHolder {
		TextView idText;
		TextView titleText;
		TextView info1Text;
		TextView info2Text;
		ImageView image;
	}
	
	/**
	 * Scales in the background and applies the result on the UI thread. imageView and file must be
	 * set through setSource before execute.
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
			// Runs off the UI thread. The output is always 400x400, whatever the source aspect
			// ratio.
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
