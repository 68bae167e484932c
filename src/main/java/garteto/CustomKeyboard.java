/*
 * Replaces the system soft keyboard with an in-app KeyboardView for chosen EditTexts. The
 * constructor finds the view, loads the alphabetic layout and attaches keyListener. bindEditText
 * makes focus, click and touch on a field show this keyboard and close the system one. Each key
 * press acts on whichever EditText has window focus. Special codes delete, clear, move the cursor
 * or focus, hide the keyboard, or swap between the alphabetic and numeric layouts; any other code
 * is typed as a character.
 */
package garteto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CustomKeyboard{

        private KeyboardView keyboardView;
        private Activity activity;

        // The keyboard view's ID and its numeric and alphabetic layout resources
        int viewId,numericLayoutRes ,alphaLayoutRes;



        boolean enabled =true;


        public CustomKeyboard(Activity host,int viewId,int layoutAlphaRes,int layoutNumberRes){
                this.viewId = viewId;
                this.numericLayoutRes =layoutNumberRes;
                this.alphaLayoutRes =layoutAlphaRes;

                this.activity = host;
                // The host must already have its content view set, or the view is not found.
                keyboardView = (KeyboardView)this.activity.findViewById(viewId );

                keyboardView.setKeyboard(new Keyboard(this.activity, layoutAlphaRes));
                keyboardView.setPreviewEnabled(false);

                // keyListener is a field initializer, so it has already run before this
                // constructor body and is non-null here.
                keyboardView.setOnKeyboardActionListener(keyListener );
                // Stops the system keyboard from opening by itself when a field gains focus.
                this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        }



        public boolean isVisible(){
                return keyboardView.getVisibility() == View.VISIBLE;
        }

        /**
         * Passing the field lets its window token close a system keyboard that is already open.
         * Passing null only shows the custom keyboard.
         */
        public void show(View view){
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setEnabled(true);

                if (view != null){
                        InputMethodManager inputManager=(InputMethodManager) (activity).getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

        }

        public void hide(){
                keyboardView.setVisibility(View.GONE);
                keyboardView.setEnabled(false);
        }

        public void bindEditText(int id){
                // The id must name an EditText in the host activity, or the cast fails.
                final EditText editText = ((EditText)activity.findViewById(id));
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener(){

                        @Override
                        public void onFocusChange(View v,boolean hasFocus){
                                // Losing focus hides the keyboard. If another bound field gains
                                // focus next, its own listener shows it again.
                                if(hasFocus == true){
                                        show(v);

                                } else{
                                        hide();
                                }
                        }
                });

                // A click covers the case where the field already has focus, when no focus change
                // fires.
                editText.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                                show(v);
                        }
                });

                // Avoid permanent display of the system keyboard when clicking
                // inside the edit text.
                editText.setOnTouchListener(new View.OnTouchListener(){
                        @Override
                        public boolean onTouch(View v,MotionEvent event){
                                // Setting the input type to TYPE_NULL for one touch lets the field
                                // place its cursor and take focus without asking for the system
                                // keyboard. The original type is put back straight after.
                                // Returning true consumes the event, so the default touch handling
                                // does not run again.
                                EditText et = (EditText)v;
                                int inputType = et.getInputType();
                                et.setInputType(InputType.TYPE_NULL );
                                et.onTouchEvent(event );
                                et.setInputType(inputType );

                                show(v);
                                return true;
                        }
                });

                // Adds the no-suggestions flag and keeps the field's other input type bits.
                editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        }


        private KeyboardView.OnKeyboardActionListener keyListener =new KeyboardView.OnKeyboardActionListener(){
                @Override
                public void onPress(int primaryCode){
                }

                @Override
                public void onRelease(int primaryCode){
                }

                @SuppressLint("WrongConstant")
                @Override
                public void onKey(int primaryCode,int[] keyCodes){
                        // Keys act on the window's current focus, which must be an EditText, or
                        // this cast fails.
                        EditText focusCurrent =(EditText) activity.getWindow().getCurrentFocus();
                        Editable editable = focusCurrent.getText();
                        // Worked example: with text "abc" and the cursor at 2, delete removes "b",
                        // left moves the cursor to 1, right moves it to 3, and a character key
                        // inserts at 2.
                        int start = focusCurrent.getSelectionStart();
                        if(primaryCode == Keyboard.KEYCODE_CANCEL){
                                hide();
                        } else if(primaryCode == Keyboard.KEYCODE_DELETE){
                                // At position 0 there is nothing before the cursor, so delete does
                                // nothing.
                                if(editable != null && start > 0)
                                        editable.delete(start - 1,start);
                        } else if(primaryCode == 55006){// clear all
                                if(editable != null)
                                        editable.clear();
                        } else if(primaryCode == 55002){// move left
                                if(start > 0)
                                        focusCurrent.setSelection(start - 1);

                        } else if(primaryCode == 55003){// move right
                                if(start < focusCurrent.length())
                                        focusCurrent.setSelection(start + 1);
                        } else if(primaryCode == 55001){// start
                                focusCurrent.setSelection(0);
                        } else if(primaryCode == 55004){// end
                                focusCurrent.setSelection(focusCurrent.length());
                        }
                        else if(primaryCode == 55000){// up
                                // Up and down move focus to the previous or next focusable view.
                                // They do nothing when there is none.
                                View v =focusCurrent.focusSearch(View.FOCUS_BACKWARD) ;
                                if(v!=null)
                                 v.requestFocus();

                        }
                        else if(primaryCode == 55005){// down
                                View v =focusCurrent.focusSearch(View.FOCUS_FORWARD) ;
                                if(v!=null)
                                        v.requestFocus();

                        }
                        else if(primaryCode == 99977){// switch to the alphabetic layout
                                // Re-finds the view by its stored id and builds a fresh Keyboard
                                // from the alphabetic layout. It then re-attaches the same
                                // listener and soft-input mode, as the constructor does.
                                keyboardView = (KeyboardView)activity.findViewById(viewId );

                                keyboardView.setKeyboard(new Keyboard(activity, alphaLayoutRes));
                                keyboardView.setPreviewEnabled(false);

                                keyboardView.setOnKeyboardActionListener(keyListener );
                                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


                        }
                        else if(primaryCode == 99988){// switch to the numeric layout

                                // Same steps as the alphabetic switch, but with the numeric
                                // layout.
                                keyboardView = (KeyboardView)activity.findViewById(viewId );

                                keyboardView.setKeyboard(new Keyboard(activity, numericLayoutRes));
                                keyboardView.setPreviewEnabled(false);

                                keyboardView.setOnKeyboardActionListener(keyListener );
                                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);



                        }

                        else {
                                // The key code is cast to a char and inserted at the selection
                                // start, so selected text is not replaced.
                                String selectedChar=new StringBuilder().append((char)primaryCode).toString();

                                editable.insert(start, selectedChar);
                        }
                }

                @Override
                public void onText(CharSequence text){
                }

                @Override
                public void swipeLeft(){
                }

                @Override
                public void swipeRight(){
                }

                @Override
                public void swipeDown(){
                }

                @Override
                public void swipeUp(){
                }
        };
}
