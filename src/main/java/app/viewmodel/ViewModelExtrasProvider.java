/*
 * Supplies, through one no-argument Kotlin function object, either the CreationExtras used to
 * build a view model or the File where a preferences store lives, with the fixed kind deciding
 * which. Callers go through invoke(): kinds 0 to 7 hand off to getExtras(), which tries the
 * caller's producer, then the owner's default extras, then the empty instance. All other kinds
 * read source as a Context and target as a DataStoreIdentifier and return a path. The three fields
 * are set once in the constructor and never changed, so repeated calls repeat the same lookup
 * rather than reusing an earlier result.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;

import java.io.File;

import datastore.DataStoreIdentifier;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import androidx.lifecycle.viewmodel.CreationExtras.Empty;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Kinds 0 to 7 resolve view model extras for a fragment; any other kind, negative included, builds
 * the path of a preferences file under datastore/.
 */
public final class ViewModelExtrasProvider extends Lambda<Object> implements Function0<Object> {
    /**
     * Fixed at construction and read by both switches to choose between extras and file behaviour,
     * while kinds 0 to 7 behave alike.
     */
    public final int kind;
    /**
     * Typed as Object because the two behaviours need different types; each branch casts it, so a
     * value of the wrong type only fails with ClassCastException when invoke() runs.
     */
    public final Object source;
    public final Object target;

    /**
     * For extras kinds, source is read as an optional producer (Function0) of extras and target as the owner
     * fragment; for the file kind, source is a Context and target a DataStoreIdentifier.
     */
    public ViewModelExtrasProvider(Object source, int kind, Object target) {
        // The 0 passed to Lambda is the arity, matching Function0's invoke() with no arguments.
        super(0);
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    /**
     * Lookup order: extras from the supplier when it exists and yields non-null, then
     * factoryOwner.getDefaultViewModelCreationExtras() when the store owner is a HasDefaultViewModelProviderFactory, and Empty.INSTANCE last.
     */
    public final CreationExtras getExtras() {
        // Expects an extras kind: every branch, default included, casts source to Function0 and
        // target to Lazy.
        int kind = this.kind;
        // Stays null unless the store owner passes the instanceof check below; null selects the
        // empty fallback.
        HasDefaultViewModelProviderFactory factoryOwner = null;
        Object target = this.target;
        Object source = this.source;
        // All eight branches run the same three-step lookup, so kind does not change the result
        // here.
        switch (kind) {
            case 0:
                {
                    // Casting null succeeds, so a null source reaches the null check below instead
                    // of throwing.
                    Function0 supplier = (Function0) source;
                    CreationExtras extras;
                    // A null supplier, or one returning null, falls through to the owner lookup
                    // rather than returning null.
                    if (supplier != null) {
                        // The producer runs on every call; any exception it throws propagates to
                        // the caller, and the owner lookup is skipped.
                        extras = (CreationExtras) supplier.invoke();
                        if (extras != null) {
                            return extras;
                        }
                    }
                    // The store owner is looked up on every call, never cached.
                    ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) ((Lazy) target).getValue();
                    // A null store owner also fails instanceof, so it leads to the empty fallback
                    // rather than a NullPointerException.
                    if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) storeOwner;
                    }
                    if (factoryOwner != null) {
                        // The owner's extras are returned as they are, not merged with anything
                        // from the producer, which at this point gave nothing.
                        extras = factoryOwner.getDefaultViewModelCreationExtras();
                    } else {
                        // The shared empty instance is returned, not a new object.
                        extras = Empty.INSTANCE;
                    }
                    // Each branch returns inside its block, so factoryOwner is assigned at most
                    // once per call and the switch never falls through.
                    return extras;
                }
            // Cases 1 to 6 and default repeat case 0 step for step; a change to the lookup order
            // has to be made in each branch, or kinds will start to differ.
            case 1:
                {
                    Function0 supplier = (Function0) source;
                    CreationExtras extras;
                    if (supplier != null) {
                        extras = (CreationExtras) supplier.invoke();
                        if (extras != null) {
                            return extras;
                        }
                    }
                    ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) ((Lazy) target).getValue();
                    if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) storeOwner;
                    }
                    if (factoryOwner != null) {
                        extras = factoryOwner.getDefaultViewModelCreationExtras();
                    } else {
                        extras = Empty.INSTANCE;
                    }
                    return extras;
                }
            case 2:
                {
                    Function0 supplier = (Function0) source;
                    CreationExtras extras;
                    if (supplier != null) {
                        extras = (CreationExtras) supplier.invoke();
                        if (extras != null) {
                            return extras;
                        }
                    }
                    // As in every branch, target's Lazy value is read only after the producer gave
                    // no extras, so the owner is not asked for when the producer answers.
                    ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) ((Lazy) target).getValue();
                    if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) storeOwner;
                    }
                    if (factoryOwner != null) {
                        extras = factoryOwner.getDefaultViewModelCreationExtras();
                    } else {
                        extras = Empty.INSTANCE;
                    }
                    return extras;
                }
            case 3:
                {
                    Function0 supplier = (Function0) source;
                    CreationExtras extras;
                    if (supplier != null) {
                        extras = (CreationExtras) supplier.invoke();
                        if (extras != null) {
                            return extras;
                        }
                    }
                    ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) ((Lazy) target).getValue();
                    if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) storeOwner;
                    }
                    if (factoryOwner != null) {
                        extras = factoryOwner.getDefaultViewModelCreationExtras();
                    } else {
                        extras = Empty.INSTANCE;
                    }
                    return extras;
                }
            case 4:
                {
                    Function0 supplier = (Function0) source;
                    CreationExtras extras;
                    if (supplier != null) {
                        extras = (CreationExtras) supplier.invoke();
                        if (extras != null) {
                            return extras;
                        }
                    }
                    ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) ((Lazy) target).getValue();
                    if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) storeOwner;
                    }
                    if (factoryOwner != null) {
                        extras = factoryOwner.getDefaultViewModelCreationExtras();
                    } else {
                        extras = Empty.INSTANCE;
                    }
                    return extras;
                }
            case 5:
                {
                    Function0 supplier = (Function0) source;
                    CreationExtras extras;
                    if (supplier != null) {
                        extras = (CreationExtras) supplier.invoke();
                        if (extras != null) {
                            return extras;
                        }
                    }
                    ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) ((Lazy) target).getValue();
                    if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) storeOwner;
                    }
                    if (factoryOwner != null) {
                        extras = factoryOwner.getDefaultViewModelCreationExtras();
                    } else {
                        extras = Empty.INSTANCE;
                    }
                    return extras;
                }
            case 6:
                {
                    Function0 supplier = (Function0) source;
                    CreationExtras extras;
                    if (supplier != null) {
                        extras = (CreationExtras) supplier.invoke();
                        if (extras != null) {
                            return extras;
                        }
                    }
                    ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) ((Lazy) target).getValue();
                    if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) storeOwner;
                    }
                    if (factoryOwner != null) {
                        extras = factoryOwner.getDefaultViewModelCreationExtras();
                    } else {
                        extras = Empty.INSTANCE;
                    }
                    return extras;
                }
            // Kind 7 reaches this branch; its lookup is identical to cases 0 to 6.
            default:
                {
                    // Also runs for any kind above 7 or below 0 when getExtras() is called
                    // directly, though invoke() never sends those kinds here.
                    Function0 supplier = (Function0) source;
                    CreationExtras extras;
                    if (supplier != null) {
                        extras = (CreationExtras) supplier.invoke();
                        if (extras != null) {
                            return extras;
                        }
                    }
                    ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) ((Lazy) target).getValue();
                    if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                        factoryOwner = (HasDefaultViewModelProviderFactory) storeOwner;
                    }
                    if (factoryOwner != null) {
                        extras = factoryOwner.getDefaultViewModelCreationExtras();
                    } else {
                        extras = Empty.INSTANCE;
                    }
                    return extras;
                }
        }
    }

    /**
     * This is what a caller of the function object reaches; the return type is Object because it
     * yields CreationExtras or a File depending on kind.
     */
    @Override
    public final Object invoke() {
        // Kinds 0 to 7 all give extras; every other value builds the file path.
        switch (this.kind) {
            case 0:
                // The eight extras cases are interchangeable; a new extras kind must be added here
                // as well, or invoke() sends it to the file branch.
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
            // Reached for kinds below 0 or above 7; each call builds a new File object.
            default:
                {
                    // A null source is caught by the check below, which throws with the name
                    // applicationContext rather than failing later in getApplicationContext().
                    Context context = (Context) this.source;
                    Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                    // target must be a DataStoreIdentifier; reading name from a null target throws
                    // NullPointerException before the name check.
                    String name = ((DataStoreIdentifier) this.target).name;
                    // A null name throws here, so no path ending in null.preferences_pb is built.
                    Intrinsics.checkNotNullParameter(name, "name");
                    // Example: name "settings" gives <filesDir>/datastore/settings.preferences_pb.
                    String fileName = Intrinsics.stringPlus(name, ".preferences_pb");
                    // stringPlus joins the two strings into a new non-null String, so this check
                    // does not throw.
                    Intrinsics.checkNotNullParameter(fileName, "fileName");
                    // Uses the application context's files directory, so the result does not
                    // depend on which Context was passed. Only the File path is built here; the
                    // preferences file itself is not opened.
                    return new File(context.getApplicationContext().getFilesDir(), Intrinsics.stringPlus("datastore/", fileName));
                }
        }
    }
}
