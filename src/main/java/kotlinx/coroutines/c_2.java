package kotlinx.coroutines;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Delegates to d_2.
 */
public final class c_2 {

	/**
	 * Starts a coroutine in scope with the given context and start mode; the result comes straight
	 * from d_2.
	 */
	@NotNull
	public static final z0 a(@NotNull y scope, @NotNull g.v.g_2 context, @NotNull a0 coroutineStart, @NotNull g.y.b.p<? super y, ? super g.v.d_2<? super g.s>, ? extends Object> block) {
		return d_2.a(scope, context, coroutineStart, block);


	}

	/**
	 * Passes mask and unused through unchanged to d_2.b.
	 */
	public static z0 b(y scope, g.v.g_2 context, a0 coroutineStart, g.y.b.p block, int mask , Object unused) {
		return d_2.b(scope, context, coroutineStart, block, mask, unused);


	}

	@Nullable
	public static final <T> Object c(@NotNull g.v.g_2 context, @NotNull g.y.b.p<? super y, ? super g.v.d_2<? super T>, ? extends Object> block, @NotNull g.v.d_2<? super T> continuation) {
          return d_2.c(context, block, continuation);

	}
}
