package kotlinx.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Delegates to BuildersKt.
 */
public final class c_2 {

	/**
	 * Starts a coroutine in scope with the given context and start mode; the result comes straight
	 * from BuildersKt.
	 */
	@NotNull
	public static final Job a(@NotNull CoroutineScope scope, @NotNull CoroutineContext context, @NotNull CoroutineStart coroutineStart, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
		return BuildersKt.launch(scope, context, coroutineStart, block);


	}

	/**
	 * Applies the defaults that the mask bits name (1: context, 2: start) and launches.
	 */
	public static Job b(CoroutineScope scope, CoroutineContext context, CoroutineStart coroutineStart, Function2 block, int mask , Object unused) {
		if ((mask & 1) != 0) {
			context = EmptyCoroutineContext.INSTANCE;
		}
		if ((mask & 2) != 0) {
			coroutineStart = CoroutineStart.DEFAULT;
		}
		return BuildersKt.launch(scope, context, coroutineStart, block);


	}

	@Nullable
	public static final <T> Object c(@NotNull CoroutineContext context, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation) {
          return BuildersKt.withContext(context, block, continuation);

	}
}
