/*
 * Sets view bounds, flags and transform matrices through helper calls. Each call is guarded by a
 * static flag that turns off the first time it throws NoSuchMethodError, and later calls then skip
 * it silently. On API 28, flags are instead written straight into View's private mViewFlags field
 * by reflection, with the field looked up once and cached in inherited fields.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils extends AccessibilityUtil{
    public static boolean canSetViewMatrix = true;
    public static boolean canSetGroupMatrix = true;
    public static boolean canSetLayout = true;
    public static boolean canSetFlags = true;

    public void setLeftTopRightBottom(View view, int n, int n2, int n3, int n4){
        if(canSetLayout){
            try{
                BoundsHelper.setBounds(view, n, n2, n3, n4);
            }catch(NoSuchMethodError viewUtils){
                // The flag is static, so one failure disables this call for every instance.
                canSetLayout = false;
            }
        }
    }

    public void setViewFlags(View view, int n){
        if(Build.VERSION.SDK_INT == 28){
            if(!super.viewFlagsFieldFetched){
                try{
                    super.viewFlagsField = View.class.getDeclaredField("mViewFlags");
                    super.viewFlagsField.setAccessible(true);
                }catch(NoSuchFieldException noSuchFieldException){
                    // empty catch block
                }
                // Marked fetched even when the field is missing, so the lookup runs only once and
                // a null field leaves the reflective path disabled.
                super.viewFlagsFieldFetched = true;
            }
            if(super.viewFlagsField != null){
                try{
                    int n2 = super.viewFlagsField.getInt(view);
                    // Clears bits 4 and 8, which are View.INVISIBLE and View.GONE, before OR-ing
                    // in n. Flags 0b1111 with n set to 4 give 0b0111.
                    super.viewFlagsField.setInt(view, n2 & -13 | n);
                }catch(IllegalAccessException illegalAccessException){
                    // empty catch block
                }
            }
        }else if(canSetFlags){
            try{
                VisibilityHelper.setFlags(view, n);
            }catch(NoSuchMethodError noSuchMethodError){
                canSetFlags = false;
            }
        }
    }

    public void setTransformMatrix(View view, Matrix matrix){
        if(canSetViewMatrix){
            try{
                MatrixHelper.transformView(view, matrix);
            }catch(NoSuchMethodError noSuchMethodError){
                canSetViewMatrix = false;
            }
        }
    }

    public void setGroupMatrix(ViewGroup viewGroup, Matrix matrix){
        if(canSetGroupMatrix){
            try{
                MatrixHelper.transformGroup(viewGroup, matrix);
            }catch(NoSuchMethodError noSuchMethodError){
                canSetGroupMatrix = false;
            }
        }
    }
}
