package com.ixsavan.song_recognition.DBHelper;

/**
 * One found track: its row id, its title ("title - artist") and its cover's URL, or null.
 */
public class Media {
    private final long id;
    private final String title;
    private final String cover;

    public Media(long id, String title, String cover) {
        this.id = id;
        this.title = title;
        this.cover = cover;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
