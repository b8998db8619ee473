/*
 * Plain data holder for one position mark: an id, a name, map and sample paths, the name of a
 * drawable resource and an optional bitmap, read and written through getters and setters.
 */
package unnamed;

import android.graphics.Bitmap;

public class PosMark {

	protected long id;
	protected String name, mapPath, samplePath, drawableName, markInfo;
	protected Bitmap image;

	/**
	 * Name and drawable name start as empty strings rather than null, while the paths and the
	 * bitmap stay null.
	 */
	public PosMark() { name = ""; drawableName = ""; }

	/**
	 * The paths stay null with this constructor and the next one; only the longer constructors set
	 * them.
	 */
	public PosMark( long id, String name ) { this.id = id;  this.name = name; this.drawableName = ""; }

	public PosMark( long id, String name, String drawableName ) { this.id = id;  this.name = name; this.drawableName = drawableName; }

	public PosMark( long id, String name, String mapPath, String samplePath, String drawableName ) {
		this.id = id; this.name = name; this.mapPath = mapPath; this.samplePath = samplePath; this.drawableName = drawableName;
	}

	public PosMark( long id, String name, String mapPath, String samplePath, String drawableName, Bitmap image ) {
		this.id = id; this.name = name; this.mapPath = mapPath; this.samplePath = samplePath; this.drawableName = drawableName; this.image = image;
	}

	public long getId() { return id; }
	/**
	 * Replaces the id; nothing here ties it to a database row.
	 */
	public void setId(long count) { this.id = count; }

	public String getName() { return name; }
	public void setName( String name ) { this.name = name; }

	public String getMapPath() { return mapPath; }
	public void setMapPath( String mapPath ) { this.mapPath = mapPath; }

	public String getSamplePath() { return samplePath; }
	public void setSamplePath( String samplePath ) { this.samplePath = samplePath; }

	public String getDrawableName() { return drawableName; }
	public void setDrawableName( String drawableName ) { this.drawableName = drawableName; }

	public Bitmap getImage() { return image; }
	public void setImage( Bitmap image ) { this.image = image; }
}
