// Stand-in for Play services' TaskCompletionSource: field a is the task it completes.
package u5;

public final class j_2<T> {
    public final q_2<T> a = new q_2<>();
}
