// Stands for androidx.appcompat.app.AppCompatActivity.
package h;

import androidx.appcompat.app.AppCompatActivity;

public abstract class i extends AppCompatActivity {
}
