/*
 * Holds one category row, filled through its setters. Id and image can be set but have no getter
 * here.
 */
package free.lucky.apps.wordsearch.model;

/**
 * One row of the category table: its name, colour, best score and best time in seconds.
 */
public class Category {
    /**
     * The ints default to 0, and the settings reset writes 0 back to score and time for every
     * category.
     */
    private int id, score, time;
    private String category, color, image;

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
