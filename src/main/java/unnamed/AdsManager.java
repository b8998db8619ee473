package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import garrozo.rustoolsmap.R;

/**
 * Handles interstitial ads, a first-run cookie notice, a rotating link carousel and boolean
 * preferences. Dialogs, links, the carousel and the maintenance toast use activity, which only the
 * Activity constructor sets.
 */
public class AdsManager {
	
	private Context context;
	private Activity activity;
	
	
	public AdsManager() {
		
	}
	
	public AdsManager(Activity activity) {
		this.activity = activity;
		this.context = activity.getApplicationContext(); 
	}
	
	public AdsManager(Context context) {
		this.context = context;
	}
	
	
	public void showCookieNotice() {
		// The flag lives in "localPreferences", not in the default preferences that savePreference
		// writes. A missing key counts as a first run. Only the two buttons clear it, so
		// dismissing the dialog another way shows it again next time.
		final SharedPreferences prefs = activity.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
		if (prefs.getBoolean("isFirstRun", true)) {
            new AlertDialog.Builder(activity)
                    .setTitle("Cookies")
                    .setMessage(activity.getResources().getString(R.string.cookies_message))
                    .setPositiveButton(activity.getResources().getString(R.string.cookies_message_more), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("isFirstRun", false).commit();
                            openUrl("https://www.google.com/policies/technologies/cookies/");
                        }
                    })
                    .setNeutralButton(activity.getResources().getString(R.string.cookies_message_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("isFirstRun", false).commit();
                        }
                    }).show();
        }
	}
		
	/**
	 * Adiciona o contador para mostrar o anuncio intersticial após determinado tempo
	 */
	public void showInterstitialDelayed(final InterstitialAd ad, String ad_unit_id, int time) {

		// The interval equals the total, so only onFinish matters; time is in milliseconds.
		// Loading starts at once, and the timer only delays the first show attempt.
		CountDownTimer timer = new CountDownTimer(time, time) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
			@Override
			public void onFinish() {
				showAdWhenLoaded(ad, 0);
				
			}
		};
		
		configureAd(ad, ad_unit_id);
		
		timer.start();
	}

	/**
	 * Configura o anuncio atual
	 */
	public void configureAd(final InterstitialAd ad, String ad_unit_id) {
		ad.setAdUnitId(ad_unit_id);
		// An interstitial is shown once per load, so closing it requests the next ad for the same
		// object.
		ad.setAdListener(new AdListener() {
			
			public void onAdClosed() {
				loadAd(ad);
				Toast.makeText(context, "Thanks for watch!", Toast.LENGTH_SHORT).show(); 
				
				//salva a preferência indicando que o anuncio foi exibido
				savePreference("loaded_intersticial", true);
			}
		});	
		
		loadAd(ad);
	}
	
	/**
	 * Efetua a requisição de anuncio, baixa o anuncio
	 */
	private void loadAd(InterstitialAd ad) {
		// Each call starts a new request; the result arrives later, and isLoaded turns true only
		// then.
		ad.loadAd(new AdRequest.Builder().build());	
	}
	
	/**
	 * Mostra uma mensagem ao usuário sobre a manutenção do aplicativo.
	 */
	private void showMaintenanceDialog(final InterstitialAd ad) {
		// The dialog cannot be cancelled, so OK is the only way out. The ad is shown 2 s later
		// only if it has already loaded; otherwise there is no retry.
		try {
	    	new AlertDialog.Builder(activity)
	        .setTitle("Application Maintenance")
	        .setMessage("To maintain the app we shown ads.\n\nYou are using this app without to pay, We hope that you understand that to develop this app we need a lot of time. On the future we hope to add pay version.")
	        .setNeutralButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.cancel();
	                if (ad != null && ad.isLoaded()) {
	                	
	                	CountDownTimer timer = new CountDownTimer(2000, 2000) {
							
							@Override
							public void onTick(long millisUntilFinished) {
								
							}
							
							@Override
							public void onFinish() {
								ad.show();
								
							}
						};
						timer.start();
	                } else {
	                    Toast.makeText(activity, "Ad did not load", Toast.LENGTH_SHORT).show();
	                    
	                }
	            }
	        })
	        .setCancelable(false)
	        .show();
			        	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Tenta mostrar o anuncio a cada segundo, até 20 tentativas, até que ele esteja carregado
	 */
	public void showAdWhenLoaded(final InterstitialAd ad, final int i) {

		// i counts attempts, so a call with 0 tries up to 20 times one second apart, about 20 s in
		// all. After the last miss it stops without notice.
		if (i < 20) {
			CountDownTimer timer = new CountDownTimer(1000, 1000) {
				
				@Override
				public void onTick(long millisUntilFinished) {
					
				}
				
				@Override
				public void onFinish() {
					// A null ad is retried like an unloaded one until the limit is reached.
					if (ad != null && ad.isLoaded()) {
                    	ad.show();
                    } else {
                    	showAdWhenLoaded(ad, i + 1);
                    }
					
				}
			};
			timer.start();
		}
	}
	
	/**
	 * Cria um objeto com anuncio intersticial
	 */
	public InterstitialAd createAd(String ad_unit_id) {
		// Uses context, so it works with the Context constructor.
		final InterstitialAd ad = new InterstitialAd(this.context);
		
		ad.setAdUnitId(ad_unit_id);
		ad.setAdListener(new AdListener() {
			
			public void onAdClosed() {
				loadAd(ad);
				Toast.makeText(context, "Thanks for watch!", Toast.LENGTH_SHORT).show(); 
				
				//salva a preferência indicando que o anuncio foi exibido
				savePreference("loaded_intersticial", true);
			}
		});
		
		ad.loadAd(new AdRequest.Builder().build());
		
		Log.i("ADS", "Loading");
		
		return ad;
	}
	
	/**
	 * Salva uma preferência
	 */
	public void savePreference(String variable, boolean value) {
		// Uses the default shared preferences, separate from "localPreferences" used by the cookie
		// notice.
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.context);
		SharedPreferences.Editor editor = sharedPref.edit();
		
		editor.putBoolean(variable, value);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
	/**
	 * Obtém uma preferência
	 */
	public boolean getPreference(String variable, boolean default_value) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.context);
		
		return sharedPref.getBoolean(variable, default_value);
	}
	
	/**
	 * Abre uma URL no navegador padrão
	 */
	public void openUrl(String url) {
		Uri link = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, link);
        
        // Needs activity. With no app able to handle the URL, startActivity throws.
        activity.startActivity(i);
	}
	
	/**
	 * Mostra um carrossel de links para baixar outros aplicativos
	 */
	public void showLinkCarousel(LinearLayout mainLayout) {
		//cria um array de entries
		ArrayList<LinkItem> items = new ArrayList<AdsManager.LinkItem>();
		
		items.add(new LinkItem(0, "DinoTools: ARK Survival Items", "https://play.google.com/store/apps/details?id=com.example.dinotools.items"));
		items.add(new LinkItem(1, "DinoTools: ARK Survival Map", "https://play.google.com/store/apps/details?id=com.example.dinotools.map"));
		items.add(new LinkItem(2, "SteamTools: Game News", "https://play.google.com/store/apps/details?id=com.example.steamtools.news"));
		items.add(new LinkItem(3, "UnturnedTools: Unturned Map", "https://play.google.com/store/apps/details?id=com.example.unturnedtools.map"));

		
		//cria um novo textview
		TextView linkView = createLinkView(mainLayout);
		
		// Starts at index 0. One text view is added once and reused for every link.
		scheduleCarousel(mainLayout, linkView, items, 0);
	}
	
	/**
	 * Agenda o carroussel, trocando o link a cada 5 segundos
	 */
	private void scheduleCarousel(final LinearLayout wrapper, final TextView linkView, final ArrayList<LinkItem> items, final int i) {		
		// animateLink returns the next index at once; the swap happens 350 ms later. Each cycle
		// schedules the next 5 s on until the activity finishes or is destroyed.
		final int next = animateLink(wrapper, linkView, items, i);
		
		CountDownTimer timer = new CountDownTimer(5000, 5000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
			@Override
			public void onFinish() {
				if (!activity.isFinishing() && !activity.isDestroyed())
					scheduleCarousel(wrapper, linkView, items, next);
			}
		};
		
		timer.start();
	}
	
	/**
	 * Cria o textview do link
	 */
	private TextView createLinkView(LinearLayout mainLayout) {
		TextView linkView = new TextView(activity);
		linkView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linkView.setTextSize(16);
		linkView.setTextColor(activity.getResources().getColor(R.color.black));
		linkView.setGravity(Gravity.CENTER);
	
		mainLayout.addView(linkView);
		return linkView;
	}
	
	
	/**
	 * Anima o link atual e retorna o indice do próximo
	 */
	private int animateLink(final LinearLayout wrapper, final TextView linkView,
			final ArrayList<LinkItem> items, final int currIndex) {
		//executa uma animação de slide
	    final Animation out = AnimationUtils.loadAnimation(activity, android.R.anim.slide_out_right);
	    
	    // The text is changed 350 ms into the slide-out, then the slide-in starts, so the swap
	    // happens while the wrapper is moving.
	    wrapper.startAnimation(out);
	    
	    CountDownTimer timer = new CountDownTimer(350, 350) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
			@Override
			public void onFinish() {
				// muda o texto do link
				linkView.setText(items.get(currIndex).getTitle());
				//define o link aberto ao clicar
				linkView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						openUrl(items.get(currIndex).getUrl());
					}
				});
			    
			    //termina a animação da div
			    final Animation in = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
			    wrapper.startAnimation(in);
			}
		};
	    
	    timer.start();
	    
	    //incrementa o index em 1
	    int next = currIndex + 1;
	    // Wraps around: with 4 items, index 3 is followed by 0.
	    if (next >= items.size()) {
	    	next = 0;
	    }
	    
	    return next;
	} 
	
	/**
	 * An inner class, so each instance holds a reference to its AdsManager.
	 */
	class LinkItem {
		protected long id;
		protected String title;
		protected String url;
		
		public LinkItem(long id, String title, String url) {
			this.id = id;
			this.title = title;
			this.url = url;
		}

		public long getId() {
			return id;
		}
		public void setId(long id) {
			this.id = id;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
	}
}
