/*
 * Shows a bottom-sheet menu of six cards and, when one is tapped, highlights that card and starts
 * an external activity: a store listing, the developer page, a privacy page, an email chooser, a
 * share chooser, or the listing again for updates. onCreateView inflates the layout and hands it
 * to init, which binds every card, icon and label into fields and only then calls setClickListner,
 * because the listeners use those fields. onStart runs later, once the dialog and view exist. It
 * stretches the sheet to nearly the full display height and, on a posted runnable, sets the peek
 * height to the content's measured height. Every listener first repaints all six cards, so exactly
 * one card looks selected after any tap.
 */
package com.bellarel.caricature.maker.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bellarel.caricature.maker.R;

/**
 * Extending BottomSheetDialogFragment makes the library wrap this fragment's view in a modal
 * bottom-sheet dialog. The view is inflated in onCreateView before onStart, which is why onStart
 * can look up the sheet container and read getView without waiting for inflation.
 */
public class ActionBottomDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final String TAG = "ActionBottomDialog";
    /**
     * Labels, icons and cards come in six matching triples, one per menu entry, and each listener
     * recolours all three members of every triple together. All of them stay null until init runs,
     * so the listeners only work on a fragment whose view has been created.
     */
    TextView rateUsText, moreText, privacyText, feedbackText,
            inviteFriendText, checkUpdateText;
    ImageView rateUsImage, moreImage, privacyImage, feedbackImage,
            inviteFriendImage, checkUpdateImage;
    CardView rateUsCard, moreAppsCard, privacyPolicyCard, feedbackCard, inviteFriendCard, checkUpdateCard;

    /**
     * Puts no arguments Bundle on the fragment; everything it shows comes from the layout and from
     * the hosting context's package name.
     */
    public static ActionBottomDialogFragment newInstance() {
        return new ActionBottomDialogFragment();
    }

    /**
     * Each lookup searches the inflated menu view, not the activity, so the ids must exist in that
     * layout. If a card id is missing, its field stays null and setClickListner fails when it
     * registers a listener on it.
     */
    public void init(View view) {

        checkUpdateCard = view.findViewById(R.id.checkupdate);
        inviteFriendCard = view.findViewById(R.id.invitefriend);
        feedbackCard = view.findViewById(R.id.feedback);
        privacyPolicyCard = view.findViewById(R.id.privacypolicy);
        moreAppsCard = view.findViewById(R.id.moreapps);
        rateUsCard = view.findViewById(R.id.rateus);

        rateUsText = view.findViewById(R.id.rateustxt);
        moreText = view.findViewById(R.id.moretxt);
        privacyText = view.findViewById(R.id.privacytxt);
        feedbackText = view.findViewById(R.id.feedbacktxt);
        inviteFriendText = view.findViewById(R.id.invitefrndtxt);
        checkUpdateText = view.findViewById(R.id.checkupdatetxt);
        checkUpdateImage = view.findViewById(R.id.checkupdateimage);
        inviteFriendImage = view.findViewById(R.id.invitefrndimage);
        feedbackImage = view.findViewById(R.id.feedbackimage);
        privacyImage = view.findViewById(R.id.privacyimage);
        moreImage = view.findViewById(R.id.moreimage);
        rateUsImage = view.findViewById(R.id.rateusimage);
        // Must stay after the lookups above, because registering listeners dereferences all six
        // card fields and the listeners later touch every icon and label.
        setClickListner();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view to its own
        // container. Attaching it here as well would add the view to a parent twice.
        View view = inflater.inflate(R.layout.menulayout, container, false);
        init(view);
        return view;
    }



    @Override
    public void onStart() {
        super.onStart();
        // The dialog is null when the fragment is not being shown as a dialog, and then none of
        // the sheet sizing below applies.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // design_bottom_sheet is the id the Material library gives to the sheet container
            // inside a BottomSheetDialog, so this view is the sheet that holds the inflated menu.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // This is the full display height in pixels. For example, a 2000-pixel display gives a
            // sheet height of 2000 − 150 = 1850 pixels on the next line.
            int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();

            // Changing the existing layout params takes effect on the sheet's next layout pass.
            // The dialog has not finished laying out at onStart, so no explicit requestLayout is
            // made.
            bottomSheet.getLayoutParams().height = height - 150;
            View view = getView();
            // Posting defers this block until after the view has been laid out, so
            // getMeasuredHeight returns the real content height instead of 0. The same runnable
            // also sets the sheet's parent background to transparent, so only the inflated
            // layout's own background shows behind the menu.
            view.post(() -> {


                // The fragment view's parent is the sheet container, and its CoordinatorLayout
                // params carry the BottomSheetBehavior that the library installed. The casts here
                // and below assume that structure; a parent outside a CoordinatorLayout would
                // throw a ClassCastException.
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                // Setting the peek height to the content height makes the collapsed sheet show the
                // whole menu. For example, a menu measured at 900 pixels inside an 1850-pixel
                // sheet peeks at exactly 900 pixels, so the user never has to drag it open.
                bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());


                ((View) bottomSheet.getParent()).setBackgroundColor(Color.TRANSPARENT);
            });
        }


    }

    /**
     * Registers six anonymous listeners, one per card, and each follows the same two steps:
     * recolour all eighteen views, then start one intent. Every colour is read through
     * getResources on each tap, which requires the fragment to be attached when the tap arrives.
     */
    public void setClickListner() {

        // Rate-us listener: highlights its own card, then opens the app's store listing.
        rateUsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unselected state: white card, black icon tint and black text. Each view is
                // written exactly once per tap, so the order of these eighteen calls does not
                // change the final look.
                checkUpdateCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                checkUpdateImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                checkUpdateText.setTextColor(getResources().getColor(R.color.blackColor));
                inviteFriendCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                inviteFriendImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                inviteFriendText.setTextColor(getResources().getColor(R.color.blackColor));
                feedbackCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                feedbackImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                feedbackText.setTextColor(getResources().getColor(R.color.blackColor));
                privacyPolicyCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                privacyImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                privacyText.setTextColor(getResources().getColor(R.color.blackColor));
                moreAppsCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                moreImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                moreText.setTextColor(getResources().getColor(R.color.blackColor));
                // Selected state: the selectedcolor card with a white icon and label. This is the
                // reverse of the unselected pair, so the highlighted card stays readable.
                rateUsCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.selectedcolor)));
                rateUsImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                rateUsText.setTextColor(getResources().getColor(R.color.white));

                // The running app's package name is used as the listing id, so the same code
                // points at whichever app embeds this fragment.
                String appName = getContext().getPackageName();

                try {

                    // The market scheme is handled only by an installed store app. When none
                    // exists, startActivity throws ActivityNotFoundException and the catch opens
                    // the same listing as a web page instead.
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appName)));
                } catch (ActivityNotFoundException anfe) {
                    // case: no Play Store installed!
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appName)));
                }

            }
        });
        // More-apps listener: highlights its card, then opens the developer's store page.
        moreAppsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same reset as in the other listeners; only the three moreApps views further down
                // receive the selected colours.
                checkUpdateCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                checkUpdateImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                checkUpdateText.setTextColor(getResources().getColor(R.color.blackColor));
                inviteFriendCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                inviteFriendImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                inviteFriendText.setTextColor(getResources().getColor(R.color.blackColor));
                feedbackCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                feedbackImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                feedbackText.setTextColor(getResources().getColor(R.color.blackColor));
                privacyPolicyCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                privacyImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                privacyText.setTextColor(getResources().getColor(R.color.blackColor));
                moreAppsCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.selectedcolor)));
                moreImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                moreText.setTextColor(getResources().getColor(R.color.white));
                rateUsCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                rateUsImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                rateUsText.setTextColor(getResources().getColor(R.color.blackColor));
                try {

                    // The page is opened by an https link, so whatever app handles web links, such
                    // as a browser, can show it.
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                }

            }
        });
        // Privacy listener: highlights its card, then shows the policy page.
        privacyPolicyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The privacy triple is the one painted with selectedcolor in this block; the
                // other five triples get the unselected colours.
                checkUpdateCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                checkUpdateImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                checkUpdateText.setTextColor(getResources().getColor(R.color.blackColor));
                inviteFriendCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                inviteFriendImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                inviteFriendText.setTextColor(getResources().getColor(R.color.blackColor));
                feedbackCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                feedbackImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                feedbackText.setTextColor(getResources().getColor(R.color.blackColor));
                privacyPolicyCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.selectedcolor)));
                privacyImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                privacyText.setTextColor(getResources().getColor(R.color.white));
                moreAppsCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                moreImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                moreText.setTextColor(getResources().getColor(R.color.blackColor));
                rateUsCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                rateUsImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                rateUsText.setTextColor(getResources().getColor(R.color.blackColor));

                // ACTION_VIEW on an https URI lets the system choose the app that handles web
                // links to display the policy.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/2019/05/privacy-policy.html"));
                startActivity(intent);

            }
        });
        // Feedback listener: highlights its card, then offers an email composer with the recipient
        // and subject prefilled.
        feedbackCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The feedback triple is the one painted selected in this block; the rest are
                // reset.
                checkUpdateCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                checkUpdateImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                checkUpdateText.setTextColor(getResources().getColor(R.color.blackColor));
                inviteFriendCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                inviteFriendImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                inviteFriendText.setTextColor(getResources().getColor(R.color.blackColor));
                feedbackCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.selectedcolor)));
                feedbackImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                feedbackText.setTextColor(getResources().getColor(R.color.white));
                privacyPolicyCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                privacyImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                privacyText.setTextColor(getResources().getColor(R.color.blackColor));
                moreAppsCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                moreImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                moreText.setTextColor(getResources().getColor(R.color.blackColor));
                rateUsCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                rateUsImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                rateUsText.setTextColor(getResources().getColor(R.color.blackColor));
                String to = "support@studio.example";
                String subject = "Feedback";
                // ACTION_SEND opens an editor in the chosen app, unlike ACTION_VIEW, which only
                // displays content.
                Intent email = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL must be a String array even for a single recipient; a plain String
                // would not be read as an address list.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                // The message/rfc822 type limits the chooser to apps that accept email messages,
                // rather than every app that can share text.
                email.setType("message/rfc822");
                // Wrapping the intent in a chooser shows the app picker on every tap, even when
                // the user has set a default handler for this type.
                startActivity(Intent.createChooser(email, "Select Email Client"));

            }
        });
        // Invite listener: highlights its card, then shares a text message that includes the app's
        // listing link.
        inviteFriendCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The invite triple is the one painted selected in this block; the others are
                // reset.
                checkUpdateCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                checkUpdateImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                checkUpdateText.setTextColor(getResources().getColor(R.color.blackColor));
                inviteFriendCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.selectedcolor)));
                inviteFriendImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                inviteFriendText.setTextColor(getResources().getColor(R.color.white));
                feedbackCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                feedbackImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                feedbackText.setTextColor(getResources().getColor(R.color.blackColor));
                privacyPolicyCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                privacyImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                privacyText.setTextColor(getResources().getColor(R.color.blackColor));
                moreAppsCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                moreImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                moreText.setTextColor(getResources().getColor(R.color.blackColor));
                rateUsCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                rateUsImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                rateUsText.setTextColor(getResources().getColor(R.color.blackColor));


                String message = "I just love " + getResources().getString(R.string.app_name) + " App "
                        + "and hope you will love it too. \n"
                        + " https://play.google.com/store/apps/details?id=" + getContext().getPackageName();
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                // text/plain makes the chooser list apps that accept plain-text shares, such as
                // messaging and social apps.
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(intent, "Share App Via"));

            }
        });
        // Update listener: highlights its card, then opens the app's listing, where a newer
        // version would be offered.
        checkUpdateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check-update triple is painted selected first here; the remaining five
                // triples then get the unselected colours.
                checkUpdateCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.selectedcolor)));
                checkUpdateImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                checkUpdateText.setTextColor(getResources().getColor(R.color.white));
                inviteFriendCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                inviteFriendImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                inviteFriendText.setTextColor(getResources().getColor(R.color.blackColor));
                feedbackCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                feedbackImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                feedbackText.setTextColor(getResources().getColor(R.color.blackColor));
                privacyPolicyCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                privacyImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                privacyText.setTextColor(getResources().getColor(R.color.blackColor));
                moreAppsCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                moreImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                moreText.setTextColor(getResources().getColor(R.color.blackColor));
                rateUsCard.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                rateUsImage.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                rateUsText.setTextColor(getResources().getColor(R.color.blackColor));

                // Unlike the rate-us listener, this goes straight to the http listing link, with
                // no market-scheme attempt and no catch around the call.
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
            }
        });

    }


    /**
     * Fulfils the View.OnClickListener interface the class declares. Card taps are delivered to
     * the anonymous listeners registered in setClickListner, not to this method.
     */
    @Override
    public void onClick(View view) {

    }
}
