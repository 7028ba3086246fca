/*
 * Picks the binding class for a layout resource id and builds it around the inflated root view.
 * The single-view getDataBinder runs one equality check per known layout and constructs the match.
 * The array form reuses it with the first root view. The tag and BR-name lookups answer nothing.
 * No state is kept between calls: each call builds a fresh binding object, so two inflations of
 * one layout get two bindings. The DataBindingComponent given is handed unchanged to the binding's
 * constructor.
 */
package androidx.databinding;

import android.view.View;

import app.ui.binding.AprySubscriptionDetailsFragmentBinding;
import app.ui.binding.ButtonRowBindingImpl;
import app.ui.binding.AccountSettingsBinding3;
import app.ui.binding.AccountSettingsBindingImpl;
import app.ui.binding.ActiveCallBindingImpl;
import app.ui.binding.ActivityChangeNumberBinding;
import app.ui.binding.BaseGridBindingImpl;
import app.ui.binding.AssistantFragmentBinding2;
import app.ui.binding.AssistantTopBarBinding2;
import app.ui.binding.CallCellBinding;
import app.ui.binding.FormBindingImpl;
import app.ui.binding.PeltadorMailBinding;
import app.ui.binding.ProgressOverlayBinding;
import app.ui.binding.ImageProgressBindingImpl;
import app.ui.binding.MainMenuBinding;
import app.ui.binding.ProgressAvatarBindingImpl;
import app.ui.binding.CallingRateFragmentBinding;
import app.ui.binding.LoadingBindingImpl;
import app.ui.binding.TopBarBinding;
import databinding.ChangePasswordBinding;
import databinding.ManageDefaultSdmBinding;
import databinding.ManagePrivacyBinding;
import databinding.PryManageAccountBinding;
import app.ui.binding.AssistantTopBarBinding;
import app.ui.binding.BaseContactsBindingImpl;
import app.ui.binding.EditFieldsBindingImpl;
import app.ui.binding.EmailItemBinding;
import app.ui.binding.ForgotPasswordBinding;
import app.ui.binding.PinCodeBinding;
import app.ui.binding.ProgressOverlayBinding;
import app.ui.binding.SentDraftFragmentBinding;
import app.ui.binding.SignatureBinding;
import app.ui.binding.StatusFragmentBindingImpl;
import app.ui.binding.TabsFragmentBindingImpl;
import net.peltador.R;

/**
 * The app's binding mapper, which Android's data-binding generator would write: DataBindingUtil
 * asks it for the binding of each inflated layout, and it answers with the hand-kept concrete
 * binding class of that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Each check compares the id with one R.layout constant and returns at the first match. Layout
     * ids are distinct resource ids, so at most one check can match, and the order of the checks
     * only affects how many comparisons run. Adding a hand-kept binding takes one more line here;
     * without it the layout falls through to null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Binding class names do not follow the layout names (the operator fragment gets
        // MainMenuBinding), so the binding of a layout is found by reading this chain, not guessed
        // from the name.
        if (layoutId == R.layout.a_pry_operator_fragment) return new MainMenuBinding(component, view);
        if (layoutId == R.layout.a_pry_operator_button) return new CallCellBinding(component, view);
        if (layoutId == R.layout.a_pry_email_fragment_compose) return new FormBindingImpl(component, view);
        if (layoutId == R.layout.a_pry_advanced_viewer) return new PeltadorMailBinding(component, view);
        if (layoutId == R.layout.a_pry_about_fragment) return new ButtonRowBindingImpl(component, view);
        if (layoutId == R.layout.a_pry_top_bar) return new TopBarBinding(component, view);
        if (layoutId == R.layout.calling_rate_fragment) return new CallingRateFragmentBinding(component, view);
        if (layoutId == R.layout.a_pry_loading_indicator) return new LoadingBindingImpl(component, view);
        if (layoutId == R.layout.a_pry_subscription_details_fragment) return new AprySubscriptionDetailsFragmentBinding(component, view);
        if (layoutId == R.layout.a_pry_side_menu_fragment) return new AccountSettingsBinding3(component, view);
        if (layoutId == R.layout.a_pry_activity_manage) return new BaseGridBindingImpl(component, view);
        // The profile layout's binding finds each of its views with requireViewById. This layout
        // must therefore hold every id that binding asks for, or building it throws.
        if (layoutId == R.layout.a_pry_manage_profile) return new AccountSettingsBindingImpl(component, view);
        if (layoutId == R.layout.a_pry_activity_manage_default_sdm) return new ManageDefaultSdmBinding(component, view);
        if (layoutId == R.layout.a_pry_activity_change_password) return new ChangePasswordBinding(component, view);
        if (layoutId == R.layout.a_pry_activity_change_number) return new ActivityChangeNumberBinding(component, view);
        if (layoutId == R.layout.a_pry_activity_manage_privacy) return new ManagePrivacyBinding(component, view);
        if (layoutId == R.layout.a_pry_manage_account) return new PryManageAccountBinding(component, view);
        if (layoutId == R.layout.a_pry_email_fragment) return new EditFieldsBindingImpl(component, view);
        if (layoutId == R.layout.a_pry_email_forgot_password) return new ForgotPasswordBinding(component, view);
        if (layoutId == R.layout.a_pry_email_activity_pin) return new PinCodeBinding(component, view);
        // This entry serves wait_layout when it is inflated on its own. The profile binding builds
        // its ProgressOverlayBinding directly around its included progress view instead of coming
        // here.
        if (layoutId == R.layout.wait_layout) return new ProgressOverlayBinding(component, view);
        if (layoutId == R.layout.a_pry_email_fragment_inbox) return new BaseContactsBindingImpl(component, view);
        if (layoutId == R.layout.a_pry_email_itemview_inbox) return new EmailItemBinding(component, view);
        if (layoutId == R.layout.a_pry_email_fragment_sent_draft) return new SentDraftFragmentBinding(component, view);
        if (layoutId == R.layout.assistant_top_bar_fragment) return new AssistantTopBarBinding(component, view);
        if (layoutId == R.layout.a_pry_email_fragment_signature) return new SignatureBinding(component, view);
        if (layoutId == R.layout.assistant_top_bar_fragment_onboarding) return new AssistantTopBarBinding2(component, view);
        if (layoutId == R.layout.a_pry_register_no_email_no_sim_fragment) return new AssistantFragmentBinding2(component, view);
        // Bindings come from two packages, app.ui.binding and databinding. The fully qualified
        // names from here on are built the same way as the imported classes above.
        if (layoutId == R.layout.a_pry_assistant_peltador_otp_fragment) return new databinding.PryAssistantPryvateOtpFragmentBinding(component, view);
        if (layoutId == R.layout.a_pry_register_selection_fragment) return new app.ui.binding.OnboardingBinding(component, view);
        if (layoutId == R.layout.a_pry_assistant_peltador_recover_fragment) return new app.ui.binding.FragmentPryRecoverBinding(component, view);
        if (layoutId == R.layout.a_pry_assistant_peltador_register_login_fragment) return new app.ui.binding.OnboardingFragmentBinding(component, view);
        if (layoutId == R.layout.a_pry_assistant_peltador_anonymous_subscription) return new app.ui.binding.NoSimSubscriptionBinding(component, view);
        if (layoutId == R.layout.a_pry_no_sim_offnet_payment_fragment) return new app.ui.binding.FragmentPryNoSimOffnetPaymentBinding(component, view);
        if (layoutId == R.layout.a_pry_no_sim_offnet_otp_verification_fragment) return new app.ui.binding.OtpVerificationBinding(component, view);
        if (layoutId == R.layout.a_pry_welcome_fragment_promote) return new app.ui.binding.BaseIconsBindingImpl(component, view);
        if (layoutId == R.layout.a_pry_no_sim_account_conversion_fragment) return new app.ui.binding.BaseSettingsBindingImpl(component, view);
        if (layoutId == R.layout.a_pry_voip_single_call_fragment) return new ActiveCallBindingImpl(component, view);
        if (layoutId == R.layout.a_pry_voip_buttons_single_call) return new ProgressAvatarBindingImpl(component, view);
        if (layoutId == R.layout.a_pry_voip_buttons_single_call_video) return new ImageProgressBindingImpl(component, view);
        if (layoutId == R.layout.status_fragment) return new StatusFragmentBindingImpl(component, view);
        if (layoutId == R.layout.tabs_fragment) return new TabsFragmentBindingImpl(component, view);
        if (layoutId == R.layout.assistant_country_picker_fragment) return new app.ui.binding.CountrySearchBinding(component, view);
        // An id that no check matched gives null, so a layout missing from the chain gets no
        // binding object.
        return null;
    }

    /**
     * Several root views arise when a layout has more than one top-level view. Only views[0] is
     * handed on, so each binding is built from the first root alone, and an empty array yields
     * null without any lookup.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    /**
     * Every tag gives 0, so a view's tag never leads back to a layout here.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * Every BR id gives null, so no binding variable has a name to report.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
