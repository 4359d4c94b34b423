package unnamed;

/** One spark of the score burst: where it starts, its speed (pixels per second), size, colour and start time. */
public final class Particle {
    public float x;
    public float y;
    public float velocityX;
    public float velocityY;
    public float size;
    public int color;
    public long startTime;
}
