/*
 * Immutable holder for one app's banner URL, title, icon URL, package name, rank and author, all
 * kept as the strings given to the constructor.
 */
package pelbetia.earth3d.ui.common;

/**
 * One app of the author's list, as the response listeners read it from the server's JSON.
 */
public class AppEntry {
    private final String imageUrl;
    private final String title;
    private final String iconUrl;
    private final String packageName;
    /**
     * Rank is kept as text; nothing here parses it as a number.
     */
    private final String rank;
    private final String author;

    /**
     * Arguments are stored without checks, so null or empty values reach the getters as they are.
     */
    public AppEntry(String imageUrl, String title, String iconUrl, String packageName, String rank, String author) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
        this.rank = rank;
        this.author = author;
    }

    /** The banner. */
    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRank() {
        return rank;
    }

    public String getAuthor() {
        return author;
    }
}
