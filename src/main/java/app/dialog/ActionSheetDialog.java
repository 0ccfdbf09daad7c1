/*
 * Shows a bottom sheet whose layout is picked by an integer at construction, each layout carrying
 * one action button. The constructor inflates the chosen layout without a parent, installs its
 * LinearLayoutCompat root as the sheet's content and registers the dialog itself as the button's
 * click listener, so every variant routes clicks to onClick. Choices 1, 2 and the default branch
 * go through ObjectHolder.bind, while choices 3 and 4 look up the actionButton id themselves and
 * throw if it is absent.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;
import app.database.ObjectHolder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.prilavex.allautoresponder.R;

public final class ActionSheetDialog extends BottomSheetDialog implements View.OnClickListener {

    /**
     * Click target for the action button of whichever layout the constructor installed; it reads
     * the clicked view's id.
     */
    @Override
    public final void onClick(View view) {
        view.getId();
    }

    /**
     * choice selects the layout: 1 to 4 have their own branches, and any other value, for example
     * 0 or 7, takes the default branch; arrow cases never fall through.
     */
    public ActionSheetDialog(Context ctx, int choice) {
        super(ctx);

        // Each choice inflates its own layout
        switch (choice) {
            case 1 -> {
                {
                    // Inflated with no parent and not attached, so setContentView below is what
                    // places the view; bind exposes the root as target and the button as delegate.
                    ObjectHolder binding = ObjectHolder.bind(LayoutInflater.from(ctx).inflate(2131558471, null, false));
                    setContentView((LinearLayoutCompat) binding.target);

                    MaterialButton logoutBtn = (MaterialButton) binding.delegate;
                    logoutBtn.setOnClickListener(this);
                }
            }
            case 2 -> {
                {
                    ObjectHolder binding = ObjectHolder.bind(LayoutInflater.from(ctx).inflate(2131558474, null, false));
                    setContentView((LinearLayoutCompat) binding.target);

                    MaterialButton logoutBtn = (MaterialButton) binding.delegate;
                    logoutBtn.setOnClickListener(this);
                }
            }
            case 3 -> {
                {
                    View root = LayoutInflater.from(ctx).inflate(2131558475, null, false);
                    // A cast of null does not throw, so a missing button still reaches the null
                    // check below.
                    View logoutBtn = (MaterialButton) ViewBindings.findChildViewById(root, R.id.actionButton);
                    if (logoutBtn == null) {
                        String resourceName = root.getResources().getResourceName(R.id.actionButton);
                        // Fails at construction with the missing id's resource name, before
                        // setOnClickListener could be reached.
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    LinearLayoutCompat compat = (LinearLayoutCompat) root;
                    if (compat != null) {
                        setContentView(compat);
                    }
                    logoutBtn.setOnClickListener(this);
                }
            }
            case 4 -> {
                {
                    View root = LayoutInflater.from(ctx).inflate(2131558480, null, false);
                    View exitacc = (MaterialButton) ViewBindings.findChildViewById(root, R.id.actionButton);
                    if (exitacc == null) {
                        String resourceName = root.getResources().getResourceName(R.id.actionButton);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    setContentView((LinearLayoutCompat) root);
                    exitacc.setOnClickListener(this);
                }
            }
            default -> {
                {
                    ObjectHolder binding = ObjectHolder.bind(LayoutInflater.from(ctx).inflate(2131558468, null, false));
                    setContentView((LinearLayoutCompat) binding.target);

                    MaterialButton exitacc = (MaterialButton) binding.delegate;
                    exitacc.setOnClickListener(this);
                }
            }
        }
    }
}
