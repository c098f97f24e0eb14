package com.jaltelix.util.rx;

import android.widget.Spinner;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;

/**
 * Static helpers only; the caller must unsubscribe each returned Subscription to stop the
 * callbacks.
 */
public class RxBindingUtil {
	private RxBindingUtil(){}

	/**
	 * @param textView
	 * 		{@link TextView} to bind to.
	 * @param onTextChanged
	 * 		<pre>
	 * 		    Func2<TextView, String, Unit> {textView, textString -> Unit
	 * 		        //setValue(textString)
	 * 		    }
	 * 		</pre>
	 * 		This function will be called when actions are subscribed to it.
	 * @return {@link Subscription} that allows binding to {@link CompositeSubscription}
	 * @see RxTextView
	 */
	public static Subscription onTextChanged(final TextView textView, final Action2<TextView, String> onTextChanged) {
		// Each change reaches the callback as a String together with its TextView, so one Action2
		// can serve several views.
		return RxTextView.textChanges(textView)
		                 .map(new CharSequenceToString())
		                 .subscribe(new Action1<String>() {
			                 @Override
			                 public void call(String s) {
				                 onTextChanged.call(textView, s);
			                 }
		                 }, new Action1<Throwable>() {
			                 // Providing an error handler keeps RxJava from throwing
			                 // OnErrorNotImplementedException on an error.
			                 @Override
			                 public void call(Throwable throwable) {
				                 //not gonna happen
			                 }
		                 });
	}

	/**
	 * @param spinner
	 * 		{@link Spinner} to bind to.
	 * @param onSelectionChanged
	 * 		<pre>
	 * 		    Func2<Spinner, Integer, Unit> {spinner, selectedPosition -> Unit
	 * 		    //setValue(spinner.getAdapter().getItem(selectedPosition))
	 * 		    }
	 * 		</pre>
	 * 		This function will be called when actions are subscribed to it.
	 * @return {@link Subscription} that allows binding to {@link CompositeSubscription}
	 * @see RxAdapterView#itemSelections(android.widget.AdapterView)
	 */
	public static Subscription onSelectionChanged(final Spinner spinner, final Action2<Spinner, Integer> onSelectionChanged) {
		// The callback gets the selected position, not the item; resolve the item through the
		// spinner's adapter.
		return RxAdapterView.itemSelections(spinner)
		                    .subscribe(new Action1<Integer>() {
			                    @Override
			                    public void call(Integer integer) {
				                    onSelectionChanged.call(spinner, integer);
			                    }
		                    }, new Action1<Throwable>() {
			                    // Same as above: the handler stops an error from being thrown as
			                    // OnErrorNotImplementedException.
			                    @Override
			                    public void call(Throwable throwable) {
				                    //not gonna happen
			                    }
		                    });
	}
}
