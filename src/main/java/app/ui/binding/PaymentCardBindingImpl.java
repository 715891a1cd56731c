/*
 * Builds the concrete binding for one screen layout. A static table maps each view's resource id
 * to a slot number. The public constructor has the data binding library walk the inflated view
 * tree into a 181-slot array using that table. The private constructor then casts the views out of
 * the array and hands them to the superclass in a fixed order. After that it tags the root, so the
 * binding can be found from the view, and marks itself dirty so that a rebind is requested. Dirty
 * state is one long guarded by the object's lock: invalidateAll sets it, hasPendingBindings reads
 * it, and executeBindings clears it without updating any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

/**
 * Concrete binding that supplies the view lookup and the dirty-flag handling the abstract
 * superclass leaves open, and that accepts one settable variable.
 */
public class PaymentCardBindingImpl extends CardPaymentBinding {

    /**
     * This is null because no included layouts are declared for mapBindings to resolve, so the
     * lookup creates no nested binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource id to slot index. While mapBindings walks the tree, a view whose id is a key
     * here is stored at that index of the bindings array. A view that has neither an id in this
     * table nor a binding tag is not recorded.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Worked example: the view with id ResourceIds.relativeLayout1 lands in slot 1, and the
        // private constructor later reads bindings[1] and casts it to RelativeLayout. The indices
        // run from 1 to 180, each used once. Slot 0 is not in the table; it is left for the root
        // view, which the library finds by its tag rather than by its id.
        sViewsWithIds.put(ResourceIds.relativeLayout1, 1);
        sViewsWithIds.put(ResourceIds.roundedImageView2, 2);
        sViewsWithIds.put(ResourceIds.realtimeBlurView3, 3);
        sViewsWithIds.put(ResourceIds.relativeLayout4, 4);
        sViewsWithIds.put(ResourceIds.relativeLayout5, 5);
        sViewsWithIds.put(ResourceIds.linearLayout6, 6);
        sViewsWithIds.put(ResourceIds.appCompatTextView7, 7);
        sViewsWithIds.put(ResourceIds.appCompatTextView8, 8);
        sViewsWithIds.put(ResourceIds.linearLayout9, 9);
        sViewsWithIds.put(ResourceIds.appCompatTextView10, 10);
        sViewsWithIds.put(ResourceIds.appCompatTextView11, 11);
        sViewsWithIds.put(ResourceIds.appCompatTextView12, 12);
        sViewsWithIds.put(ResourceIds.appCompatImageView13, 13);
        sViewsWithIds.put(ResourceIds.linearLayout14, 14);
        sViewsWithIds.put(ResourceIds.appCompatTextView15, 15);
        sViewsWithIds.put(ResourceIds.appCompatTextView16, 16);
        sViewsWithIds.put(ResourceIds.scrollView17, 17);
        sViewsWithIds.put(ResourceIds.relativeLayout18, 18);
        sViewsWithIds.put(ResourceIds.appCompatImageView19, 19);
        sViewsWithIds.put(ResourceIds.appCompatTextView20, 20);
        sViewsWithIds.put(ResourceIds.appCompatTextView21, 21);
        sViewsWithIds.put(ResourceIds.appCompatTextView22, 22);
        sViewsWithIds.put(ResourceIds.linearLayout23, 23);
        sViewsWithIds.put(ResourceIds.appCompatTextView24, 24);
        sViewsWithIds.put(ResourceIds.appCompatTextView25, 25);
        sViewsWithIds.put(ResourceIds.view26, 26);
        sViewsWithIds.put(ResourceIds.appCompatTextView27, 27);
        sViewsWithIds.put(ResourceIds.appCompatTextView28, 28);
        sViewsWithIds.put(ResourceIds.relativeLayout29, 29);
        sViewsWithIds.put(ResourceIds.relativeLayout30, 30);
        sViewsWithIds.put(ResourceIds.relativeLayout31, 31);
        sViewsWithIds.put(ResourceIds.appCompatImageView32, 32);
        sViewsWithIds.put(ResourceIds.appCompatTextView33, 33);
        sViewsWithIds.put(ResourceIds.appCompatTextView34, 34);
        sViewsWithIds.put(ResourceIds.appCompatTextView35, 35);
        sViewsWithIds.put(ResourceIds.appCompatTextView36, 36);
        sViewsWithIds.put(ResourceIds.relativeLayout37, 37);
        sViewsWithIds.put(ResourceIds.relativeLayout38, 38);
        sViewsWithIds.put(ResourceIds.appCompatImageView39, 39);
        sViewsWithIds.put(ResourceIds.appCompatTextView40, 40);
        // Slots 41, 42 and 43 hold three text inputs of the same type, and the constructor passes
        // them in the order 43, 41, 42. Which field each one ends up in is decided by its position
        // in the superclass call, not by its slot number.
        sViewsWithIds.put(ResourceIds.textInputEditText41, 41);
        sViewsWithIds.put(ResourceIds.textInputEditText42, 42);
        sViewsWithIds.put(ResourceIds.textInputEditText43, 43);
        sViewsWithIds.put(ResourceIds.relativeLayout44, 44);
        sViewsWithIds.put(ResourceIds.linearLayout45, 45);
        sViewsWithIds.put(ResourceIds.appCompatImageView46, 46);
        sViewsWithIds.put(ResourceIds.appCompatTextView47, 47);
        sViewsWithIds.put(ResourceIds.view48, 48);
        sViewsWithIds.put(ResourceIds.textInputEditText49, 49);
        sViewsWithIds.put(ResourceIds.view50, 50);
        sViewsWithIds.put(ResourceIds.relativeLayout51, 51);
        sViewsWithIds.put(ResourceIds.relativeLayout52, 52);
        sViewsWithIds.put(ResourceIds.appCompatTextView53, 53);
        sViewsWithIds.put(ResourceIds.appCompatImageView54, 54);
        sViewsWithIds.put(ResourceIds.constraintLayout55, 55);
        sViewsWithIds.put(ResourceIds.appCompatImageView56, 56);
        sViewsWithIds.put(ResourceIds.appCompatTextView57, 57);
        sViewsWithIds.put(ResourceIds.appCompatTextView58, 58);
        sViewsWithIds.put(ResourceIds.appCompatTextView59, 59);
        sViewsWithIds.put(ResourceIds.relativeLayout60, 60);
        sViewsWithIds.put(ResourceIds.textView61, 61);
        sViewsWithIds.put(ResourceIds.relativeLayout62, 62);
        sViewsWithIds.put(ResourceIds.relativeLayout63, 63);
        sViewsWithIds.put(ResourceIds.appCompatTextView64, 64);
        sViewsWithIds.put(ResourceIds.appCompatImageView65, 65);
        sViewsWithIds.put(ResourceIds.relativeLayout66, 66);
        sViewsWithIds.put(ResourceIds.recyclerView67, 67);
        sViewsWithIds.put(ResourceIds.linearLayout68, 68);
        sViewsWithIds.put(ResourceIds.linearLayout69, 69);
        sViewsWithIds.put(ResourceIds.textInputLayout70, 70);
        sViewsWithIds.put(ResourceIds.textInputEditText71, 71);
        sViewsWithIds.put(ResourceIds.relativeLayout72, 72);
        sViewsWithIds.put(ResourceIds.relativeLayout73, 73);
        sViewsWithIds.put(ResourceIds.appCompatTextView74, 74);
        sViewsWithIds.put(ResourceIds.relativeLayout75, 75);
        sViewsWithIds.put(ResourceIds.relativeLayout76, 76);
        sViewsWithIds.put(ResourceIds.linearLayout77, 77);
        sViewsWithIds.put(ResourceIds.imageView78, 78);
        sViewsWithIds.put(ResourceIds.appCompatTextView79, 79);
        sViewsWithIds.put(ResourceIds.appCompatImageView80, 80);
        sViewsWithIds.put(ResourceIds.linearLayout81, 81);
        sViewsWithIds.put(ResourceIds.linearLayout82, 82);
        sViewsWithIds.put(ResourceIds.textView83, 83);
        sViewsWithIds.put(ResourceIds.recyclerView84, 84);
        sViewsWithIds.put(ResourceIds.relativeLayout85, 85);
        sViewsWithIds.put(ResourceIds.linearLayout86, 86);
        sViewsWithIds.put(ResourceIds.imageView87, 87);
        sViewsWithIds.put(ResourceIds.textView88, 88);
        sViewsWithIds.put(ResourceIds.imageView89, 89);
        sViewsWithIds.put(ResourceIds.textView90, 90);
        sViewsWithIds.put(ResourceIds.linearLayout91, 91);
        sViewsWithIds.put(ResourceIds.imageButton92, 92);
        sViewsWithIds.put(ResourceIds.linearLayout93, 93);
        sViewsWithIds.put(ResourceIds.imageView94, 94);
        sViewsWithIds.put(ResourceIds.textView95, 95);
        sViewsWithIds.put(ResourceIds.linearLayout96, 96);
        sViewsWithIds.put(ResourceIds.appCompatTextView97, 97);
        sViewsWithIds.put(ResourceIds.bankOfferCardEditText98, 98);
        sViewsWithIds.put(ResourceIds.relativeLayout99, 99);
        sViewsWithIds.put(ResourceIds.view100, 100);
        sViewsWithIds.put(ResourceIds.relativeLayout101, 101);
        sViewsWithIds.put(ResourceIds.appCompatTextView102, 102);
        sViewsWithIds.put(ResourceIds.appCompatTextView103, 103);
        sViewsWithIds.put(ResourceIds.recyclerView104, 104);
        sViewsWithIds.put(ResourceIds.relativeLayout105, 105);
        sViewsWithIds.put(ResourceIds.appCompatRadioButton106, 106);
        sViewsWithIds.put(ResourceIds.appCompatTextView107, 107);
        sViewsWithIds.put(ResourceIds.relativeLayout108, 108);
        sViewsWithIds.put(ResourceIds.appCompatTextView109, 109);
        sViewsWithIds.put(ResourceIds.creditCardEditText110, 110);
        sViewsWithIds.put(ResourceIds.linearLayout111, 111);
        sViewsWithIds.put(ResourceIds.appCompatTextView112, 112);
        sViewsWithIds.put(ResourceIds.appCompatEditText113, 113);
        sViewsWithIds.put(ResourceIds.appCompatTextView114, 114);
        sViewsWithIds.put(ResourceIds.appCompatEditText115, 115);
        sViewsWithIds.put(ResourceIds.appCompatCheckBox116, 116);
        sViewsWithIds.put(ResourceIds.view117, 117);
        sViewsWithIds.put(ResourceIds.realtimeBlurView118, 118);
        sViewsWithIds.put(ResourceIds.relativeLayout119, 119);
        sViewsWithIds.put(ResourceIds.appCompatImageView120, 120);
        sViewsWithIds.put(ResourceIds.relativeLayout121, 121);
        sViewsWithIds.put(ResourceIds.appCompatTextView122, 122);
        sViewsWithIds.put(ResourceIds.view123, 123);
        sViewsWithIds.put(ResourceIds.appCompatTextView124, 124);
        sViewsWithIds.put(ResourceIds.appCompatTextView125, 125);
        sViewsWithIds.put(ResourceIds.linearLayoutCompat126, 126);
        sViewsWithIds.put(ResourceIds.linearLayout127, 127);
        sViewsWithIds.put(ResourceIds.appCompatTextView128, 128);
        sViewsWithIds.put(ResourceIds.appCompatTextView129, 129);
        sViewsWithIds.put(ResourceIds.appCompatToggleButton130, 130);
        sViewsWithIds.put(ResourceIds.relativeLayout131, 131);
        sViewsWithIds.put(ResourceIds.appCompatTextView132, 132);
        sViewsWithIds.put(ResourceIds.appCompatTextView133, 133);
        sViewsWithIds.put(ResourceIds.appCompatTextView134, 134);
        sViewsWithIds.put(ResourceIds.linearLayout135, 135);
        sViewsWithIds.put(ResourceIds.appCompatImageButton136, 136);
        sViewsWithIds.put(ResourceIds.appCompatTextView137, 137);
        sViewsWithIds.put(ResourceIds.appCompatImageButton138, 138);
        sViewsWithIds.put(ResourceIds.appCompatTextView139, 139);
        sViewsWithIds.put(ResourceIds.view140, 140);
        sViewsWithIds.put(ResourceIds.appCompatTextView141, 141);
        sViewsWithIds.put(ResourceIds.appCompatTextView142, 142);
        sViewsWithIds.put(ResourceIds.linearLayoutCompat143, 143);
        sViewsWithIds.put(ResourceIds.appCompatTextView144, 144);
        sViewsWithIds.put(ResourceIds.view145, 145);
        sViewsWithIds.put(ResourceIds.appCompatTextView146, 146);
        sViewsWithIds.put(ResourceIds.linearLayoutCompat147, 147);
        sViewsWithIds.put(ResourceIds.view148, 148);
        sViewsWithIds.put(ResourceIds.linearLayout149, 149);
        sViewsWithIds.put(ResourceIds.appCompatTextView150, 150);
        sViewsWithIds.put(ResourceIds.relativeLayout151, 151);
        sViewsWithIds.put(ResourceIds.appCompatTextView152, 152);
        sViewsWithIds.put(ResourceIds.appCompatTextView153, 153);
        sViewsWithIds.put(ResourceIds.view154, 154);
        sViewsWithIds.put(ResourceIds.relativeLayout155, 155);
        sViewsWithIds.put(ResourceIds.appCompatTextView156, 156);
        sViewsWithIds.put(ResourceIds.view157, 157);
        sViewsWithIds.put(ResourceIds.relativeLayout158, 158);
        sViewsWithIds.put(ResourceIds.appCompatTextView159, 159);
        sViewsWithIds.put(ResourceIds.appCompatTextView160, 160);
        sViewsWithIds.put(ResourceIds.view161, 161);
        sViewsWithIds.put(ResourceIds.appCompatTextView162, 162);
        sViewsWithIds.put(ResourceIds.appCompatTextView163, 163);
        sViewsWithIds.put(ResourceIds.appCompatTextView164, 164);
        sViewsWithIds.put(ResourceIds.appCompatTextView165, 165);
        sViewsWithIds.put(ResourceIds.linearLayout166, 166);
        sViewsWithIds.put(ResourceIds.relativeLayout167, 167);
        sViewsWithIds.put(ResourceIds.appCompatImageView168, 168);
        sViewsWithIds.put(ResourceIds.appCompatTextView169, 169);
        sViewsWithIds.put(ResourceIds.appCompatTextView170, 170);
        sViewsWithIds.put(ResourceIds.relativeLayout171, 171);
        sViewsWithIds.put(ResourceIds.appCompatImageView172, 172);
        sViewsWithIds.put(ResourceIds.appCompatTextView173, 173);
        sViewsWithIds.put(ResourceIds.appCompatTextView174, 174);
        sViewsWithIds.put(ResourceIds.linearLayout175, 175);
        sViewsWithIds.put(ResourceIds.appCompatTextView176, 176);
        sViewsWithIds.put(ResourceIds.appCompatImageView177, 177);
        sViewsWithIds.put(ResourceIds.relativeLayout178, 178);
        sViewsWithIds.put(ResourceIds.textView179, 179);
        // The highest index put here is 180, which is why the constructor asks for an array of 181
        // slots. A view given a new, higher index also needs that size raised, or its index falls
        // outside the array.
        sViewsWithIds.put(ResourceIds.relativeLayout180, 180);
    }

    /**
     * Entry point used after inflation. The tree lookup runs once here, and the resulting array is
     * passed as a parameter so the private constructor can index it many times within its single
     * super call.
     */
    public PaymentCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 181 is slot 0 plus the highest index in sViewsWithIds, which is 180. Passing sIncludes,
        // which is null, means no included-layout bindings are built during the walk.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 181, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array. Each cast below must match the real class of the view in that
     * slot, or a ClassCastException is thrown while the binding is built. Slots the lookup left
     * empty come through as null, because casting null never fails.
     */
    private PaymentCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that this binding watches no observable fields, which fits
        // onFieldChange always returning false. The remaining arguments are taken by slot number
        // in the superclass's parameter order, not in slot order. For example, the first argument
        // is bindings[126], the view mapped from linearLayoutCompat126, while bindings[0], the
        // root, appears far down the list.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[126]
            , (android.widget.ImageView) bindings[78]
            , (android.widget.LinearLayout) bindings[77]
            , (android.widget.LinearLayout) bindings[86]
            , (android.widget.LinearLayout) bindings[96]
            , (android.widget.ImageView) bindings[89]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[3]
            , (com.github.mmin18.widget.RealtimeBlurView) bindings[118]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[138]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[139]
            , (android.widget.ImageButton) bindings[92]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[136]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[116]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
            , (com.zentenia.amc.utility.BankOfferCardEditText) bindings[98]
            , (com.google.android.material.textfield.TextInputEditText) bindings[49]
            , (com.zentenia.amc.utility.creditcardedittext.CreditCardEditText) bindings[110]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[115]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[113]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[143]
            , (android.widget.LinearLayout) bindings[135]
            , (android.widget.LinearLayout) bindings[127]
            , (android.view.View) bindings[100]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[56]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[177]
            , (android.widget.ImageView) bindings[87]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[80]
            , (android.widget.ImageView) bindings[94]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[54]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[172]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[120]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (com.rishabhharit.roundedimageview.RoundedImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[168]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[65]
            , (android.widget.LinearLayout) bindings[68]
            , (android.widget.LinearLayout) bindings[91]
            , (android.widget.LinearLayout) bindings[93]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[73]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[119]
            , (android.widget.LinearLayout) bindings[111]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[175]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[149]
            , (android.widget.LinearLayout) bindings[45]
            , (androidx.recyclerview.widget.RecyclerView) bindings[67]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[106]
            , (android.widget.RelativeLayout) bindings[105]
            , (android.widget.RelativeLayout) bindings[99]
            , (android.widget.RelativeLayout) bindings[75]
            , (android.widget.RelativeLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[82]
            , (android.widget.RelativeLayout) bindings[121]
            , (android.widget.RelativeLayout) bindings[167]
            , (android.widget.RelativeLayout) bindings[108]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[178]
            , (android.widget.RelativeLayout) bindings[51]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[171]
            , (android.widget.RelativeLayout) bindings[131]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[81]
            , (android.widget.RelativeLayout) bindings[101]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[180]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.RelativeLayout) bindings[72]
            , (android.widget.RelativeLayout) bindings[63]
            , (android.widget.RelativeLayout) bindings[66]
            , (android.widget.RelativeLayout) bindings[62]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[155]
            , (android.widget.RelativeLayout) bindings[158]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[151]
            , (android.widget.LinearLayout) bindings[166]
            , (androidx.recyclerview.widget.RecyclerView) bindings[84]
            , (androidx.recyclerview.widget.RecyclerView) bindings[104]
            , (android.widget.ScrollView) bindings[17]
            , (android.widget.RelativeLayout) bindings[85]
            , (com.google.android.material.textfield.TextInputEditText) bindings[71]
            , (com.google.android.material.textfield.TextInputLayout) bindings[70]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[129]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[128]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[156]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[176]
            , (android.widget.TextView) bindings[88]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[97]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[79]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[160]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[74]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[109]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (android.widget.TextView) bindings[179]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[47]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[58]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[107]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[57]
            , (android.widget.TextView) bindings[61]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[144]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[150]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[125]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[142]
            , (androidx.appcompat.widget.AppCompatToggleButton) bindings[130]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[112]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[159]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[165]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[173]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[174]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[141]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[134]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[132]
            , (com.google.android.material.textfield.TextInputEditText) bindings[43]
            , (com.google.android.material.textfield.TextInputEditText) bindings[41]
            , (com.google.android.material.textfield.TextInputEditText) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.widget.TextView) bindings[90]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[122]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[164]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[103]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[133]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[153]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[152]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[59]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[114]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[95]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[124]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[169]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[170]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[163]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[137]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[162]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[146]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[64]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[102]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (android.view.View) bindings[117]
            , (android.view.View) bindings[123]
            , (android.view.View) bindings[140]
            , (android.view.View) bindings[145]
            , (android.view.View) bindings[148]
            , (android.view.View) bindings[161]
            , (android.view.View) bindings[154]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[48]
            , (android.view.View) bindings[50]
            , (android.view.View) bindings[157]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[147]
            );
        // Clears the view tag on itemLayoutTwentyThree so that the tag no longer holds anything.
        this.itemLayoutTwentyThree.setTag(null);
        // Runs after the superclass has stored every view. It records this binding on the root
        // view, so library lookups starting from that view return this object.
        setRootTag(root);
        // Requests the first binding pass. Java runs the mDirtyFlags field initializer right after
        // the super call, so the flags already hold all ones here, and invalidateAll then replaces
        // that value with 0x2L.
        invalidateAll();
    }

    /**
     * Marks the binding as needing a pass and asks the base class to schedule one. Calling it
     * again before that pass runs just writes the same value again.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings reads and executeBindings clears
        // during the scheduled pass.
        synchronized(this) {
                // This assigns rather than ORs, so any bits set earlier are replaced. The value
                // only has to be nonzero for hasPendingBindings to report pending work.
                mDirtyFlags = 0x2L;
        }
        // Called after the lock is released. When the pass actually runs is up to the base class.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. After construction it returns true until
     * executeBindings has run and cleared the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the flags are zero. In this class, only executeBindings sets them to
        // zero.
        return false;
    }

    /**
     * Generic setter for callers that know only a variable id. It returns true when the id belongs
     * to the view model and the value was stored, and false for any other id, leaving the binding
     * unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts as true and is switched off only in the else branch, so exactly one id can make
        // this return true.
        boolean variableSet = true;
        // binding variable id of the view model
        if (19 == variableId) {
            // Because of the cast, a non-null value of another class throws ClassCastException
            // instead of returning false, while null passes the cast and clears the model. For
            // example, setVariable(19, null) returns true and sets viewModel to null, and
            // setVariable(7, anything) returns false.
            setViewModel((app.sellario.CheckoutPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference in the superclass's field. It sets no dirty bit and requests no
     * rebind, and executeBindings reads nothing from it.
     */
    public void setViewModel(@Nullable app.sellario.CheckoutPresenter ViewModel) {
        this.viewModel = ViewModel;
    }

    /**
     * Called from the scheduled pass. It only resets the dirty flags to zero under the lock and
     * touches no view, so afterwards hasPendingBindings returns false until invalidateAll is
     * called again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing inside the lock keeps this write from interleaving with invalidateAll's
            // write made on another thread.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Always returns false, which tells the base class that no change in an observed field needs a
     * rebind. Zero local fields were passed to the superclass, so there are no observed fields to
     * report on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
