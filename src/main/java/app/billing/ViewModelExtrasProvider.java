package app.billing;

import android.content.Context;

import androidx.lifecycle.d1_2;
import androidx.lifecycle.j_2;

import java.io.File;

import checks.DefaultImpls;
import datastore.DataStoreIdentifier;
import extensions.ViewModelScopes;
import functions.Supplier;
import lambdas.LambdaBase;
import lang.OwnerFragment;
import viewmodel.EmptyViewModelExtras;
import viewmodel.ViewModelExtras;

/**
 * Kinds 0 to 7 resolve view model extras for a fragment; any other kind, negative included, builds
 * the path of a preferences file under datastore/.
 */
public final class ViewModelExtrasProvider extends LambdaBase implements Supplier {
    public final int kind;
    public final Object source;
    public final Object target;

    /**
     * For extras kinds, source is read as an optional Supplier of extras and target as the owner
     * fragment; for the file kind, source is a Context and target a DataStoreIdentifier.
     */
    public ViewModelExtrasProvider(Context context, int i, Object obj) {
        super(0);
        this.kind = i;
        this.source = context;
        this.target = obj;
    }

    /**
     * Lookup order: extras from the supplier when it exists and yields non-null, then
     * factoryOwner.a() when the store owner is a j_2, and EmptyViewModelExtras.INSTANCE last.
     */
    public final ViewModelExtras getExtras() {
        int kind = this.kind;
        // Stays null unless the store owner passes the instanceof check below; null selects the
        // empty fallback.
        j_2 factoryOwner = null;
        Object target = this.target;
        Object source = this.source;
        switch (kind) {
            case 0:
                {
                    Supplier supplier = (Supplier) source;
                    ViewModelExtras extras;
                    // A null supplier, or one returning null, falls through to the owner lookup
                    // rather than returning null.
                    if (supplier != null) {
                        extras = (ViewModelExtras) supplier.get();
                        if (extras != null) {
                            return extras;
                        }
                    }
                    // The store owner is looked up on every call, never cached.
                    d1_2 storeOwner = ViewModelScopes.getStoreOwner((OwnerFragment) target);
                    if (storeOwner instanceof j_2) {
                        factoryOwner = (j_2) storeOwner;
                    }
                    if (factoryOwner != null) {
                        extras = factoryOwner.a();
                    } else {
                        // The shared empty instance is returned, not a new object.
                        extras = EmptyViewModelExtras.INSTANCE;
                    }
                    return extras;
                }
            case 1:
                {
                    Supplier supplier = (Supplier) source;
                    ViewModelExtras extras;
                    if (supplier != null) {
                        extras = (ViewModelExtras) supplier.get();
                        if (extras != null) {
                            return extras;
                        }
                    }
                    d1_2 storeOwner = ViewModelScopes.getStoreOwner((OwnerFragment) target);
                    if (storeOwner instanceof j_2) {
                        factoryOwner = (j_2) storeOwner;
                    }
                    if (factoryOwner != null) {
                        extras = factoryOwner.a();
                    } else {
                        extras = EmptyViewModelExtras.INSTANCE;
                    }
                    return extras;
                }
            case 2:
                {
                    Supplier supplier = (Supplier) source;
                    ViewModelExtras extras;
                    if (supplier != null) {
                        extras = (ViewModelExtras) supplier.get();
                        if (extras != null) {
                            return extras;
                        }
                    }
                    d1_2 storeOwner = ViewModelScopes.getStoreOwner((OwnerFragment) target);
                    if (storeOwner instanceof j_2) {
                        factoryOwner = (j_2) storeOwner;
                    }
                    if (factoryOwner != null) {
                        extras = factoryOwner.a();
                    } else {
                        extras = EmptyViewModelExtras.INSTANCE;
                    }
                    return extras;
                }
            case 3:
                {
                    Supplier supplier = (Supplier) source;
                    ViewModelExtras extras;
                    if (supplier != null) {
                        extras = (ViewModelExtras) supplier.get();
                        if (extras != null) {
                            return extras;
                        }
                    }
                    d1_2 storeOwner = ViewModelScopes.getStoreOwner((OwnerFragment) target);
                    if (storeOwner instanceof j_2) {
                        factoryOwner = (j_2) storeOwner;
                    }
                    if (factoryOwner != null) {
                        extras = factoryOwner.a();
                    } else {
                        extras = EmptyViewModelExtras.INSTANCE;
                    }
                    return extras;
                }
            case 4:
                {
                    Supplier supplier = (Supplier) source;
                    ViewModelExtras extras;
                    if (supplier != null) {
                        extras = (ViewModelExtras) supplier.get();
                        if (extras != null) {
                            return extras;
                        }
                    }
                    d1_2 storeOwner = ViewModelScopes.getStoreOwner((OwnerFragment) target);
                    if (storeOwner instanceof j_2) {
                        factoryOwner = (j_2) storeOwner;
                    }
                    if (factoryOwner != null) {
                        extras = factoryOwner.a();
                    } else {
                        extras = EmptyViewModelExtras.INSTANCE;
                    }
                    return extras;
                }
            case 5:
                {
                    Supplier supplier = (Supplier) source;
                    ViewModelExtras extras;
                    if (supplier != null) {
                        extras = (ViewModelExtras) supplier.get();
                        if (extras != null) {
                            return extras;
                        }
                    }
                    d1_2 storeOwner = ViewModelScopes.getStoreOwner((OwnerFragment) target);
                    if (storeOwner instanceof j_2) {
                        factoryOwner = (j_2) storeOwner;
                    }
                    if (factoryOwner != null) {
                        extras = factoryOwner.a();
                    } else {
                        extras = EmptyViewModelExtras.INSTANCE;
                    }
                    return extras;
                }
            case 6:
                {
                    Supplier supplier = (Supplier) source;
                    ViewModelExtras extras;
                    if (supplier != null) {
                        extras = (ViewModelExtras) supplier.get();
                        if (extras != null) {
                            return extras;
                        }
                    }
                    d1_2 storeOwner = ViewModelScopes.getStoreOwner((OwnerFragment) target);
                    if (storeOwner instanceof j_2) {
                        factoryOwner = (j_2) storeOwner;
                    }
                    if (factoryOwner != null) {
                        extras = factoryOwner.a();
                    } else {
                        extras = EmptyViewModelExtras.INSTANCE;
                    }
                    return extras;
                }
            // Kind 7 reaches this branch; its lookup is identical to cases 0 to 6.
            default:
                {
                    Supplier supplier = (Supplier) source;
                    ViewModelExtras extras;
                    if (supplier != null) {
                        extras = (ViewModelExtras) supplier.get();
                        if (extras != null) {
                            return extras;
                        }
                    }
                    d1_2 storeOwner = ViewModelScopes.getStoreOwner((OwnerFragment) target);
                    if (storeOwner instanceof j_2) {
                        factoryOwner = (j_2) storeOwner;
                    }
                    if (factoryOwner != null) {
                        extras = factoryOwner.a();
                    } else {
                        extras = EmptyViewModelExtras.INSTANCE;
                    }
                    return extras;
                }
        }
    }

    @Override
    public final Object get() {
        // Kinds 0 to 7 all give extras; every other value builds the file path.
        switch (this.kind) {
            case 0:
                return getExtras();
            case 1:
                return getExtras();
            case 2:
                return getExtras();
            case 3:
                return getExtras();
            case 4:
                return getExtras();
            case 5:
                return getExtras();
            case 6:
                return getExtras();
            case 7:
                return getExtras();
            default:
                {
                    Context context = (Context) this.source;
                    DefaultImpls.checkNotNullExpressionValue("applicationContext", context);
                    String name = ((DataStoreIdentifier) this.target).name;
                    DefaultImpls.checkNotNullParameter("name", name);
                    // Example: name "settings" gives <filesDir>/datastore/settings.preferences_pb.
                    String fileName = DefaultImpls.stringPlus(name, ".preferences_pb");
                    DefaultImpls.checkNotNullParameter("fileName", fileName);
                    // Uses the application context's files directory, so the result does not
                    // depend on which Context was passed. Only the File path is built here; the
                    // preferences file itself is not opened.
                    return new File(context.getApplicationContext().getFilesDir(), DefaultImpls.stringPlus("datastore/", fileName));
                }
        }
    }
}
