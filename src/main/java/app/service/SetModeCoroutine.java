package app.service;

import app.binding.BindingAdapters;
import app.model.TetherMode;

import java.util.List;

public final class SetModeCoroutine extends s6.f_2 implements y6.p_2 {
    public final AppServiceListener outer;
    public final TetherMode $mode;
    public final List $purchases;

    public SetModeCoroutine(AppServiceListener appServiceListener, TetherMode tetherMode, List list, q6.d_2 continuation) {
        super(2, continuation);
        this.outer = appServiceListener;
        this.$mode = tetherMode;
        this.$purchases = list;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        n6.k_2 unit = n6.k_2.a;
        ((SetModeCoroutine) m((i7.v_2) obj, (q6.d_2) obj2)).p(unit);
        return unit;
    }

    @Override
    public final q6.d_2 m(Object obj, q6.d_2 continuation) {
        return new SetModeCoroutine(this.outer, this.$mode, this.$purchases, continuation);
    }

    @Override
    public final Object p(Object obj) {
        r6.a_2 coroutineSingletons = r6.a_2.COROUTINE_SUSPENDED;
        BindingAdapters.throwOnFailure(obj);
        this.outer.getClass();
        BindingAdapters.checkNotNull("mode", this.$mode);
        BindingAdapters.checkNotNull("purchases", this.$purchases);
        return n6.k_2.a;
    }
}
