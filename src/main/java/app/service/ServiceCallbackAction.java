package app.service;

import com.prisaren.tether.R;

import android.content.Intent;

import com.prisaren.tether.service.AppService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.notification.NotificationBuilder;

/**
 * A function whose work is chosen by {@link #kind}: kind 1 posts a rate notification on the other
 * channel for an {@link Intent}, kind 0 sets a builder up for the error notification channel and
 * any other kind for the other notification channel.
 */
public final class ServiceCallbackAction extends Lambda implements Function1 {
	
	public final int kind;
	
	/**
	 * The instance that owns this.
	 */
	public final ServiceCallback owner;
	
	/**
	 * Constructor: Creates a new {@link ServiceCallbackAction} for the {@code owner}.
	 * @param owner The instance that owns this
	 * @param kind Selects the work this does
	 */
	public ServiceCallbackAction(ServiceCallback owner, int kind) {
		// 1 matches the single argument of invoke.
		super(1);
		this.kind = kind;
		this.owner = owner;
	}
	
	@Override
	public Object invoke(Object argument) {
		Unit unit = Unit.INSTANCE;
		// The argument type depends on kind: an Intent for kind 1 and a NotificationBuilder
		// otherwise. A wrong type throws ClassCastException. Every branch returns unit.
		switch(this.kind) {
			case 0:
				this.configureBuilder((NotificationBuilder)argument);
				return unit;
			case 1: {
				Intent intent = (Intent)argument;
				Intrinsics.checkNotNullParameter(intent, "intent");
				ServiceCallback owner = this.owner;
				// Message and title are looked up by resource id; the notification's action gets the
				// owner and the intent.
				owner.service.showOtherNotification(
					owner.getString(R.string.rate_title),
					owner.getString(R.string.rate_message),
					new RatePromptAction(owner, intent)
				);
				return unit;
			}
			default:
				this.configureBuilder((NotificationBuilder)argument);
				return unit;
		}
	}
	
	/**
	 * Sets the builder up for the notification channel that {@link #kind} selects.
	 * @param builder The current {@link NotificationBuilder}
	 */
	public void configureBuilder(NotificationBuilder builder) {
		// Only kind 0 selects the error channel. Every other value, including 1 if called
		// directly, selects the other channel.
		switch(this.kind) {
			case 0:
				Intrinsics.checkNotNullParameter(builder, "builder");
				ServiceCallback.addShopAction(this.owner, builder, AppService.ERROR_NOTIFICATION_CHANNEL_ID);
				return;
			default:
				Intrinsics.checkNotNullParameter(builder, "builder");
				ServiceCallback.addShopAction(this.owner, builder, AppService.OTHER_NOTIFICATION_CHANNEL_ID);
				return;
		}
	}
	
}
