// Stand-in for AndroidX's NotificationCompat.BigTextStyle (compiled name j_2).
package x;

public final class j_2 {
    public CharSequence b;
    public CharSequence c;
}
