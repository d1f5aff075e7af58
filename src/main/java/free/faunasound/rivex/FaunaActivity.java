package free.faunasound.rivex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

public class FaunaActivity extends Activity {
	/**
	 * Null until the user chooses; above zero All browses the favourites only, zero all animals.
	 */
	static Integer choice;
	/** 1 means random order. */
	static int rdm;

	/** Resource names: each animal has a drawable and a raw clip of that name. */
	static String[] words = {"cat", "dog", "cow"};
	// The names shown on the card, parallel to words, one array per language.
	static String[] engw = {"Cat", "Dog", "Cow"};
	static String[] rusw = {"Кошка", "Собака", "Корова"};
	static String[] espw = {"Gato", "Perro", "Vaca"};
	static String[] fraw = {"Chat", "Chien", "Vache"};
	static String[] gerw = {"Katze", "Hund", "Kuh"};
	static String[] itaw = {"Gatto", "Cane", "Mucca"};
	static String[] korw = {"고양이", "개", "소"};
	static String[] polw = {"Kot", "Pies", "Krowa"};
	static String[] porw = {"Gato", "Cão", "Vaca"};
	static String[] ukrw = {"Кіт", "Собака", "Корова"};
	static String[] zhsw = {"猫", "狗", "牛"};
	static String[] zhtw = {"貓", "狗", "牛"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		final CheckBox random = findViewById(R.id.random);

		// One listener serves both buttons, and the clicked view's id picks the mode. Both statics
		// are written before the start, so the screen it opens sees this click's choice.
		View.OnClickListener open = new View.OnClickListener() {
			public void onClick(View v) {
				choice = v.getId() == R.id.button_favorites ? 1 : 0;
				// The checkbox is read at click time, not when the screen is created.
				rdm = random.isChecked() ? 1 : 0;
				startActivity(new Intent(FaunaActivity.this, All.class));
			}
		};
		findViewById(R.id.button_all).setOnClickListener(open);
		findViewById(R.id.button_favorites).setOnClickListener(open);
	}
}
