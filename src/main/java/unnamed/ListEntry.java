/*
 * Mutable value holder for a long id, a title and an int count, each read and replaced through its
 * own getter and setter.
 */
package unnamed;

public class ListEntry {
	protected long id;
	protected String title;
	protected int count;
	
	/**
	 * Stores the arguments unchecked, so a null title or a negative count is kept as given.
	 */
	public ListEntry(long id, String title, int count) {
		this.id = id;
		this.title = title;
		this.count = count;
	}
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
