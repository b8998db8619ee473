package com.jalralio.tileview.tiles;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.HashSet;

import unnamed.Tile;

/**
 * Draws the tile set on one canvas, scaled by scale, and tells drawListener when drawing is in progress
 * and when it has settled.
 */
public class TileCanvasView extends View {

	// Scale applied to the canvas before the tiles are drawn
	private float scale = 1;
	// Tiles drawn by this view
	private HashSet<Tile> tiles;
	
	// Notified about the drawing state of the tiles
	public interface TileCanvasDrawListener {
		// Called after a pass in which tiles were drawn
		public void onTilesDrawn(TileCanvasView tileCanvasView);
		// Called once drawing has settled
		public void onDrawSettled(TileCanvasView tileCanvasView);
	}
	
	private TileCanvasDrawListener drawListener;
	// True while tiles are still being drawn
	private boolean drawing;
	
	public TileCanvasView(Context context) {
		super(context);
		tiles = new HashSet<Tile>();
	}
	
	public void setScale(float scale){
		this.scale = scale;
		invalidate();
	}
	
	public float getScale(){
		return scale;
	}
	
	public void setTileCanvasDrawListener(TileCanvasDrawListener listener){
		drawListener = listener;
	}
	
	// Adds a tile to be drawn
	public void addTile(Tile tile){	
		// A duplicate add returns early, so setCanvasView and invalidate run only once per tile.
		if(tiles.contains(tile)){
			return;
		}
		tiles.add(tile);
		tile.setCanvasView(this);
		invalidate();
	}
	
	// Removes a tile from this view
	public void removeTile(Tile tile){
		if(!tiles.contains(tile)){
			return;
		}
		tiles.remove(tile);
		tile.setCanvasView(null);
		invalidate();
	}
	
	// Passes the flag to every tile
	public void recycleTiles(boolean pause){
		// Iterates over a copy, so the set can change during recycling without breaking the loop.
		HashSet<Tile> tilesCopy = (HashSet<Tile>) tiles.clone();
		for(Tile tile : tilesCopy){
			tile.recycle(pause);
		}
		invalidate();
	}
	
	// Draws all tiles, true if any of them drew
	private boolean drawTiles(Canvas canvas){
		boolean drawn = false;
		for(Tile tile : tiles){
			if(tile.draw(canvas)){
				drawn = true;
			}
		}
		return drawn;
	}
	
	/**
	 * While any tile drew, this schedules another pass. The settled callback fires once, on the
	 * first pass with no drawing, because drawing is cleared there.
	 */
	private void updateDrawingState(boolean drawn){
		if(drawn){
			invalidate();
			drawing = true;
			if(drawListener != null){
				drawListener.onTilesDrawn(this);
			}
		}
		else {
			if(drawing){
				drawing = false;
				if(drawListener != null){
					drawListener.onDrawSettled(this);
				}
			}
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// save/restore keeps the scale from reaching anything drawn after the tiles.
		canvas.save();
		canvas.scale(scale, scale);
		boolean drawn = drawTiles(canvas);
		canvas.restore();
		updateDrawingState(drawn);
	}
	
}
