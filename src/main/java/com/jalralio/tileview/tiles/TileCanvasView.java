package com.jalralio.tileview.tiles;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.HashSet;

import unnamed.Tile;

/**
 * Draws the tile set on one canvas, scaled by a, and tells listener c when drawing is in progress
 * and when it has settled.
 */
public class TileCanvasView extends View {

	// Scale applied to the canvas before the tiles are drawn
	private float a = 1;
	// Tiles drawn by this view
	private HashSet<Tile> b;
	
	// Notified about the drawing state of the tiles
	public interface a {
		// Called after a pass in which tiles were drawn
		public void b(TileCanvasView tileCanvasView);
		// Called once drawing has settled
		public void a(TileCanvasView tileCanvasView);
	}
	
	private a c;
	// True while tiles are still being drawn
	private boolean d;
	
	public TileCanvasView(Context context) {
		super(context);
		b = new HashSet<Tile>();
	}
	
	public void setScale(float scale){
		this.a = scale;
		invalidate();
	}
	
	public float getScale(){
		return a;
	}
	
	public void setTileCanvasDrawListener(a listener){
		c = listener;
	}
	
	// Adds a tile to be drawn
	public void a(Tile tile){	
		// A duplicate add returns early, so setCanvasView and invalidate run only once per tile.
		if(b.contains(tile)){
			return;
		}
		b.add(tile);
		tile.setCanvasView(this);
		invalidate();
	}
	
	// Removes a tile from this view
	public void b(Tile tile){
		if(!b.contains(tile)){
			return;
		}
		b.remove(tile);
		tile.setCanvasView(null);
		invalidate();
	}
	
	// Passes the flag to every tile
	public void a(boolean pause){
		// Iterates over a copy, so the set can change during recycling without breaking the loop.
		HashSet<Tile> tiles = (HashSet<Tile>) b.clone();
		for(Tile tile : tiles){
			tile.recycle(pause);
		}
		invalidate();
	}
	
	// Draws all tiles, true if any of them drew
	private boolean a(Canvas canvas){
		boolean drawn = false;
		for(Tile tile : b){
			if(tile.draw(canvas)){
				drawn = true;
			}
		}
		return drawn;
	}
	
	/**
	 * While any tile drew, this schedules another pass. The settled callback fires once, on the
	 * first pass with no drawing, because d is cleared there.
	 */
	private void b(boolean drawn){
		if(drawn){
			invalidate();
			d = true;
			if(c != null){
				c.b(this);
			}
		}
		else {
			if(d){
				d = false;
				if(c != null){
					c.a(this);
				}
			}
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// save/restore keeps the scale from reaching anything drawn after the tiles.
		canvas.save();
		canvas.scale(a, a);
		boolean drawn = a(canvas);
		canvas.restore();
		b(drawn);
	}
	
}
