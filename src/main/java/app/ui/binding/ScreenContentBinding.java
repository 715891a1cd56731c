/*
 * Declares an abstract binding base that holds a screen's views as public final fields, plus a
 * protected MembershipPresenter. A subclass passes the views it has mapped to the single
 * constructor. The constructor forwards the component, root and localFieldCount to
 * ViewDataBinding, then copies each argument into the field of the same name. The class adds no
 * binding logic of its own, and since each field is assigned once, the set of views is fixed for
 * the life of the binding and callers read them directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.github.mmin18.widget.RealtimeBlurView;
import com.rishabhharit.roundedimageview.RoundedImageView;

import app.membership.MembershipPresenter;

public abstract class ScreenContentBinding extends ViewDataBinding
{
    /**
     * Each view field here is final and public: it is assigned once in the constructor and read
     * directly by callers, with no getters in this class.
     */
    public final RealtimeBlurView blurView;

    /**
     * Both RoundedImageView arguments arrive in the constructor right after the three
     * AppCompatImageView arguments.
     */
    public final RoundedImageView avatarImage,
            logoImage;

    public final AppCompatImageView imageFirst,
            imageSecond,
            imageThird;

    /**
     * Thirty-nine text views, numbered 1 to 39 in the same order as the constructor parameters of
     * the same names.
     */
    public final AppCompatTextView textView1,
            textView2,
            textView3,
            textView4,
            textView5,
            textView6,
            textView7,
            textView8,
            textView9,
            textView10,
            textView11,
            textView12,
            textView13,
            textView14,
            textView15,
            textView16,
            textView17,
            textView18,
            textView19,
            textView20,
            textView21,
            textView22,
            textView23,
            textView24,
            textView25,
            textView26,
            textView27,
            textView28,
            textView29,
            textView30,
            textView31,
            textView32,
            textView33,
            textView34,
            textView35,
            textView36,
            textView37,
            textView38,
            textView39;

    /**
     * The container groups mix LinearLayout, LinearLayoutCompat and RelativeLayout, and the
     * constructor parameters interleave these types. A subclass must therefore match each argument
     * to its parameter position rather than to its field group.
     */
    public final LinearLayout bodyLayout,
            sectionOne,
            sectionTwo,
            sectionThree,
            sectionFour;

    /**
     * footerLayout is declared with the other LinearLayoutCompat fields but is the very last
     * constructor parameter, after divider10.
     */
    public final LinearLayoutCompat headerLayout,
            actionBar,
            toolbarLayout,
            footerLayout;

    /**
     * contentLayout plus sixteen numbered rows, each assigned from the constructor parameter with
     * the same number.
     */
    public final RelativeLayout contentLayout,
            rowLayout1,
            rowLayout2,
            rowLayout3,
            rowLayout4,
            rowLayout5,
            rowLayout6, rowLayout7, rowLayout8, rowLayout9, rowLayout10, rowLayout11, rowLayout12, rowLayout13,
            rowLayout14, rowLayout15, rowLayout16;

    /**
     * The dividers are typed only as View, so any kind of view can be passed for them.
     */
    public final View divider1,
            divider2,
            divider3,
            divider4,
            divider5,
            divider6,
            divider7,
            divider8,
            divider9,
            divider10;

    /**
     * Not final and never assigned in this class, so it stays null until a subclass or other code
     * sets it; protected access lets subclasses read and write it.
     */
    protected MembershipPresenter presenter;

    /**
     * Parameters arrive in a fixed positional order that differs from the field declaration order;
     * headerLayout, blurView and contentLayout come first. Because many parameters share a type,
     * swapping two same-typed arguments still compiles and binds the wrong view to a field.
     */
    protected ScreenContentBinding (final Object dataBindingComponent, final View root, final int localFieldCount,
                                    final LinearLayoutCompat headerLayout, final RealtimeBlurView blurView, final RelativeLayout contentLayout,
                                    final LinearLayoutCompat toolbarLayout, final LinearLayout bodyLayout, final AppCompatImageView imageFirst,
                                    final AppCompatImageView imageSecond, final AppCompatImageView imageThird,
                                    final RoundedImageView avatarImage, final RoundedImageView logoImage,
                                    final LinearLayout sectionOne, final LinearLayout sectionTwo,
                                    final LinearLayout sectionThree, final LinearLayoutCompat actionBar,
                                    final LinearLayout sectionFour, final RelativeLayout rowLayout1,
                                    final RelativeLayout rowLayout2, final RelativeLayout rowLayout3,
                                    final RelativeLayout rowLayout4, final RelativeLayout rowLayout5,
                                    final RelativeLayout rowLayout6, final RelativeLayout rowLayout7,
                                    final RelativeLayout rowLayout8, final RelativeLayout rowLayout9,
                                    final RelativeLayout rowLayout10, final RelativeLayout rowLayout11,
                                    final RelativeLayout rowLayout12, final RelativeLayout rowLayout13,
                                    final RelativeLayout rowLayout14, final RelativeLayout rowLayout15,
                                    final RelativeLayout rowLayout16, final AppCompatTextView textView1,
                                    final AppCompatTextView textView2, final AppCompatTextView textView3,
                                    final AppCompatTextView textView4, final AppCompatTextView textView5,
                                    final AppCompatTextView textView6, final AppCompatTextView textView7,
                                    final AppCompatTextView textView8, final AppCompatTextView textView9,
                                    final AppCompatTextView textView10, final AppCompatTextView textView11,
                                    final AppCompatTextView textView12, final AppCompatTextView textView13,
                                    final AppCompatTextView textView14, final AppCompatTextView textView15,
                                    final AppCompatTextView textView16, final AppCompatTextView textView17,
                                    final AppCompatTextView textView18, final AppCompatTextView textView19,
                                    final AppCompatTextView textView20, final AppCompatTextView textView21,
                                    final AppCompatTextView textView22, final AppCompatTextView textView23,
                                    final AppCompatTextView textView24, final AppCompatTextView textView25,
                                    final AppCompatTextView textView26, final AppCompatTextView textView27,
                                    final AppCompatTextView textView28, final AppCompatTextView textView29,
                                    final AppCompatTextView textView30, final AppCompatTextView textView31,
                                    final AppCompatTextView textView32, final AppCompatTextView textView33,
                                    final AppCompatTextView textView34, final AppCompatTextView textView35,
                                    final AppCompatTextView textView36, final AppCompatTextView textView37,
                                    final AppCompatTextView textView38, final AppCompatTextView textView39,
                                    final View divider1, final View divider2, final View divider3, 
                                    final View divider4, final View divider5, final View divider6,
                                    final View divider7, final View divider8, final View divider9,
                                    final View divider10, final LinearLayoutCompat footerLayout) {

        // ViewDataBinding must be constructed first. localFieldCount tells it how many observable
        // field slots to reserve, and root becomes the binding's root view.
        super (dataBindingComponent, root, localFieldCount);
        // No argument is checked, so a null passed for a view missing from the layout leaves that
        // field null.
        this.headerLayout = headerLayout;

        this.blurView = blurView;

        this.contentLayout = contentLayout;

        this.toolbarLayout = toolbarLayout;

        this.bodyLayout = bodyLayout;

        // imageFirst to imageThird receive the three AppCompatImageView arguments in order.
        this.imageFirst = imageFirst;

        this.imageSecond = imageSecond;

        this.imageThird = imageThird;

        this.avatarImage = avatarImage;

        this.logoImage = logoImage;

        this.sectionOne = sectionOne;

        this.sectionTwo = sectionTwo;

        this.sectionThree = sectionThree;

        this.actionBar = actionBar;

        this.sectionFour = sectionFour;

        // The sixteen row fields take rowLayout1 through rowLayout16 one to one.
        this.rowLayout1 = rowLayout1;

        this.rowLayout2 = rowLayout2;

        this.rowLayout3 = rowLayout3;

        this.rowLayout4 = rowLayout4;

        this.rowLayout5 = rowLayout5;

        this.rowLayout6 = rowLayout6;

        this.rowLayout7 = rowLayout7;

        this.rowLayout8 = rowLayout8;

        this.rowLayout9 = rowLayout9;

        this.rowLayout10 = rowLayout10;

        this.rowLayout11 = rowLayout11;

        this.rowLayout12 = rowLayout12;

        this.rowLayout13 = rowLayout13;

        this.rowLayout14 = rowLayout14;

        this.rowLayout15 = rowLayout15;

        this.rowLayout16 = rowLayout16;

        // Each parameter shares its field's name, so the this prefix is required. Without it the
        // assignment would write the parameter to itself, the final field would stay unassigned,
        // and the class would not compile.
        this.textView1 = textView1;

        this.textView2 = textView2;

        this.textView3 = textView3;

        this.textView4 = textView4;

        this.textView5 = textView5;

        this.textView6 = textView6;

        this.textView7 = textView7;

        this.textView8 = textView8;

        this.textView9 = textView9;

        this.textView10 = textView10;

        this.textView11 = textView11;

        this.textView12 = textView12;

        this.textView13 = textView13;

        this.textView14 = textView14;

        this.textView15 = textView15;

        this.textView16 = textView16;

        this.textView17 = textView17;

        this.textView18 = textView18;

        this.textView19 = textView19;

        this.textView20 = textView20;

        this.textView21 = textView21;

        this.textView22 = textView22;

        this.textView23 = textView23;

        this.textView24 = textView24;

        this.textView25 = textView25;

        this.textView26 = textView26;

        this.textView27 = textView27;

        this.textView28 = textView28;

        this.textView29 = textView29;

        this.textView30 = textView30;

        this.textView31 = textView31;

        this.textView32 = textView32;

        this.textView33 = textView33;

        this.textView34 = textView34;

        this.textView35 = textView35;

        this.textView36 = textView36;

        this.textView37 = textView37;

        this.textView38 = textView38;

        this.textView39 = textView39;

        // Dividers 1 to 10 follow in numbered order.
        this.divider1 = divider1;

        this.divider2 = divider2;

        this.divider3 = divider3;

        this.divider4 = divider4;

        this.divider5 = divider5;

        this.divider6 = divider6;

        this.divider7 = divider7;

        this.divider8 = divider8;

        this.divider9 = divider9;

        this.divider10 = divider10;
        // footerLayout is assigned last, matching its place as the final parameter. Every final
        // field must be assigned before the constructor ends, or the class won't compile.
        this.footerLayout = footerLayout;
    }

}// end of class
