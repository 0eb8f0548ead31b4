/*
 * Checks a name, email and password, signs the user in and falls back to registering a new
 * account, then uploads the locally stored clients to the web service in two passes. Each step is
 * started from the previous step's network callback: validate, formatClientToSend, setCompanies,
 * saveCompanies, setCustomers, saveCustomers, and finally a dialog that opens an app store page.
 * The companies and customers lists are state shared across these callbacks. The company ids
 * returned by the server are written into companies before customers are built to point at them.
 */
package com.br.prinevio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.br.prinevio.R;
import com.br.prinevio.controller.ClientController;
import com.br.prinevio.dao.webservice.local.LocalDb;
import com.br.prinevio.dao.webservice.local.LocalDbImplement;
import com.br.prinevio.dao.webservice.volley.CallListListener;
import com.br.prinevio.dao.webservice.volley.CallSingleListener;
import com.br.prinevio.dao.webservice.volley.OnDialogButtonClick;
import com.br.prinevio.dao.webservice.volley.SmarterLogMAKER;
import com.br.prinevio.dao.webservice.webservice.CompanyDao;
import com.br.prinevio.dao.webservice.webservice.CustomerDao;
import com.br.prinevio.dao.webservice.webservice.UserDao;
import com.br.prinevio.model.Client;
import com.br.prinevio.model.FieldModel;
import com.br.prinevio.model.gn.AddressModel;
import com.br.prinevio.model.gn.CompanyModel;
import com.br.prinevio.model.gn.CustomerModel;
import com.br.prinevio.model.gn.DocumentModel;
import com.br.prinevio.model.gn.EmailModel;
import com.br.prinevio.model.gn.PhoneModel;
import com.br.prinevio.model.gn.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Logs in or registers the user and exports the local clients as companies and customers.
 */
public class RegisterActivity extends FragmentActivity {
    TextView nameView;
    TextView emailView;
    TextView passwordView;
    Button registerView;
    private LocalDbImplement<UserModel> localDb;
    /**
     * Distinct company names taken from the local clients, followed by one default company as the
     * last element; server ids are filled in after upload.
     */
    private List<CompanyModel> companies;
    /**
     * Customers built from local clients by setCustomers, each linked to an entry of companies.
     */
    private List<CustomerModel> customers;
    private CustomerDao customerDao;
    private CompanyDao companyDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        companies = new ArrayList<>();
        customers = new ArrayList<>();

        nameView = (TextView) findViewById(R.id.name);
        emailView = (TextView) findViewById(R.id.email);
        passwordView = (TextView) findViewById(R.id.password);
        registerView = (Button) findViewById(R.id.register);

        localDb = new LocalDbImplement<>(this);
        companyDao = new CompanyDao(this);
        customerDao = new CustomerDao(this);

        getActionBar().setDisplayHomeAsUpEnabled(true);

        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });
    }

    /**
     * Any sendType other than "login" registers. A failed login is retried once as a registration,
     * and a failed registration ends with a toast, so one click sends at most two user requests.
     */
    public void formatClientToSend(final String sendType) {
        UserModel uModel = new UserModel();
        uModel.setEmail(emailView.getText().toString());
        uModel.setName(nameView.getText().toString());
        uModel.setPassword(passwordView.getText().toString());

        UserDao userDao = new UserDao(this);

        CallSingleListener<UserModel> callListener = new CallSingleListener<UserModel>(this, UserModel.class, getString(R.string.loading)) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // A network error on login is treated as "no such account" and leads to a
                // registration attempt with the same data.
                if(sendType.equals("login")){
                    formatClientToSend("register");
                }
                else{
                    Toast.makeText(getApplicationContext(), getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(JSONObject json) {
                super.onResponse(json);
                if (jsonMessageSingle.success()) {
                    // The returned user is stored through LocalDb, a different class from the
                    // LocalDbImplement held in the localDb field.
                    LocalDb localDb = new LocalDb(getApplicationContext());
                    localDb.saveUser(jsonMessageSingle.getObject());

                    // The export chain starts only after the user has been saved locally.
                    setCompanies();
                } else {
                    if(sendType.equals("login")){
                        formatClientToSend("register");
                    }
                    else {
                        Toast.makeText(getApplicationContext(), getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

        if(sendType.equals("login")){
            userDao.login(callListener, uModel);
        }
        else{
            userDao.add(callListener, uModel);
        }
    }

    /**
     * Collects the unique company names of the clients. For example, clients with companies "A",
     * "A", blank and "B" give [A, B, default]. Names are compared exactly, so "A" and "a " count
     * as two companies.
     */
    private void setCompanies(){
        List<Client> clientsArray;

        ClientController clientController = new ClientController(Client.class, getApplicationContext());
        clientsArray = clientController.get();

        customers = new ArrayList<CustomerModel>();
        companies = new ArrayList<CompanyModel>();

        for (Client cli : clientsArray) {
            if(!isNull(cli.getCompany())) {
                Boolean already = false;

                for (CompanyModel c : companies) {
                    if (c.getName().equals(cli.getCompany())) {
                        already = true;
                    }
                }

                if (!already) {
                    CompanyModel company = new CompanyModel();
                    company.setName(cli.getCompany());
                    companies.add(company);
                }
            }
        }

        // Default company for clients without one
        CompanyModel defaultCompany = new CompanyModel();
        // The default company is appended last on purpose: setCustomers gives it to clients
        // without a company by taking the list's last element.
        defaultCompany.setName("Gerenciar clientes");
        companies.add(defaultCompany);

        // With no local clients there is nothing to back up, so the last dialog shows at once.
        if(clientsArray.size() > 0){
            // The flow goes on in the success callback of saveCompanies, which calls setCustomers.
            saveCompanies();
        }
        else if(customers != null && customers.size() > 0){
            setCustomers();
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Baixe o aplicativo")
                    .setMessage("Pronto! Fizemos o backup dos seus dados, agora clique no botão abaixo para baixar o novo aplicativo. Lembre-se de fazer login com a conta cadastrada.")
                    .setCancelable(false)
                    .setPositiveButton("Baixar no google play", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rockapps.businessmanagement")));
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    /**
     * Returns true for null, empty or whitespace-only text, so "  " counts as null and is left out
     * of every export field.
     */
    public static boolean isNull(String str){
        if(str == null || str.trim().length() == 0){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Builds one customer per local client. It sets address, phone, email and document lists only
     * when the source value is non-blank, so those stay unset for clients without them. New
     * customers are appended to the shared customers list, then the upload starts.
     */
    private void setCustomers() {
        List<Client> clientsArray;

        ClientController clientController = new ClientController(Client.class, getApplicationContext());
        clientsArray = clientController.get();

        for (Client cli : clientsArray) {
            CustomerModel customer = new CustomerModel();
            customer.setName(cli.getName());

            if(!isNull(cli.getAddress())) {
                AddressModel address = new AddressModel();
                List<AddressModel> addresses = new ArrayList<>();
                address.setAddress(cli.getAddress());

                // The city is attached only inside an address, so a client with a city but no
                // address uploads no address at all.
                if(!isNull(cli.getCity())) {
                    address.setCity(cli.getCity());
                }

                addresses.add(address);
                customer.setAddressModels(addresses);
            }

            if(!isNull(cli.getTel())) {
                PhoneModel phone = new PhoneModel();
                List<PhoneModel> phones = new ArrayList<>();
                phone.setNumber(cli.getTel());
                phones.add(phone);
                customer.setPhoneModels(phones);
            }

            if(!isNull(cli.getEmail())) {
                EmailModel email = new EmailModel();
                List<EmailModel> emails = new ArrayList<>();
                email.setEmail(cli.getEmail());
                emails.add(email);
                customer.setEmailModels(emails);
            }

            // CPF and custom field values share one document list. For example, a CPF plus two
            // fields gives three documents, in that order.
            List<DocumentModel> documentsModel = new ArrayList<>();

            if(!isNull(cli.getCPF())) {
                DocumentModel doc = new DocumentModel();
                doc.setDocument(cli.getCPF());
                documentsModel.add(doc);
                customer.setDocumentModels(documentsModel);
            }

            if(cli.getFieldModels() != null) {
                for (FieldModel field : cli.getFieldModels()) {
                    DocumentModel doc = new DocumentModel();
                    doc.setDocument(field.getValue());
                    documentsModel.add(doc);
                }

                customer.setDocumentModels(documentsModel);
            }

            if(!isNull(cli.getOtherInfo())) {
                customer.setDescription(cli.getOtherInfo());
            }

            if(!isNull(cli.getCompany())) {
                // Links the customer to the same CompanyModel instance whose id was filled in from
                // the server response in saveCompanies.
                for (CompanyModel c : companies) {
                    if (c.getName().equals(cli.getCompany())) {
                        customer.setCompany(c);
                    }
                }
            }
            else if(companies != null && companies.size() > 0){
                // A client without a company gets the last element, which setCompanies makes the
                // default company.
                customer.setCompany(companies.get(companies.size() - 1));
            }

            customers.add(customer);
        }

        saveCustomers();
    }

    /**
     * Checks are done in order and only the first failure is shown. The trimmed name needs at
     * least 3 characters, the email at least 5 characters and an "@", and the password at least 5
     * characters. For example, "a@b" fails on length.
     */
    public void validate() {
        if (nameView.getText().toString().trim().length() < 3) {
            Toast.makeText(getApplicationContext(), "Verifique o seu nome", Toast.LENGTH_SHORT).show();

        } else if (emailView.getText().toString().length() < 5 || !emailView.getText().toString().contains("@")) {
            Toast.makeText(getApplicationContext(), "Verifique o seu email", Toast.LENGTH_SHORT).show();

        } else if(passwordView.getText().toString().length() < 5){
            Toast.makeText(getApplicationContext(), "Verifique a sua senha", Toast.LENGTH_SHORT).show();
        }
        else {
            formatClientToSend("login");
        }
    }

    private void saveCompanies(){
        if(companies != null && companies.size() > 0){
            // Button actions handed to the list listener: positive runs this same company export
            // again, negative closes the activity.
            OnDialogButtonClick onDialogButtonClick = new OnDialogButtonClick() {
                @Override
                public void onPositiveClick() {
                    saveCompanies();
                }

                @Override
                public void onNegativeClick() {
                    finish();

                }
            };

            CallListListener<CompanyModel> callListener = new CallListListener<CompanyModel>(this, CompanyModel.class, "Exportando empresas", onDialogButtonClick) {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                }

                @Override
                public void onResponse(JSONObject json) {
                    super.onResponse(json);
                    if (success()) {
                        // Server ids are copied back by position, pairing the n-th company sent
                        // with the n-th object returned. If 3 companies are sent and 2 come back,
                        // the third keeps no id.
                        for(int x = 0; x < companies.size(); x++){
                            if(companies.size() > x && jsonMessageList.getObject() != null && jsonMessageList.getObject().size() > x) {
                                companies.get(x).setId(jsonMessageList.getObject().get(x).getId());
                            }
                        }

                        setCustomers();
                    } else {
                        // On an unsuccessful response the chain stops here: no customers are built
                        // or sent.
                        SmarterLogMAKER.w("Error on json in company add request");
                    }
                }
            };

            companyDao.addList(callListener, companies);
        }
    }

    private void saveCustomers(){
        if(customers != null && customers.size() > 0){
            // Same retry and close actions as for companies, applied to the customer export.
            OnDialogButtonClick onDialogButtonClick = new OnDialogButtonClick() {
                @Override
                public void onPositiveClick() {
                    saveCustomers();
                }

                @Override
                public void onNegativeClick() {
                    finish();
                }
            };

            CallListListener<CustomerModel> callListener = new CallListListener<CustomerModel>(this, CustomerModel.class, "Exportando clientes", onDialogButtonClick) {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                }

                @Override
                public void onResponse(JSONObject json) {
                    super.onResponse(json);
                    // Only a successful customer upload reaches the final dialog. It cannot be
                    // cancelled, so the user's one way forward is its button.
                    if (success()) {
                        SmarterLogMAKER.w("Success on customer add request");
                        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                        builder.setTitle("Baixe o aplicativo")
                                .setMessage("Pronto! Fizemos o backup dos seus dados, agora clique no botão abaixo para baixar o novo aplicativo. Lembre-se de fazer login com a conta cadastrada.")
                                .setCancelable(false)
                                .setPositiveButton("Baixar no google play", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rockapps.businessmanagement")));
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // An unsuccessful response is only logged; no dialog or toast follows.
                        SmarterLogMAKER.w("Error on json in customer add request");
                    }
                }
            };

            customerDao.addList(callListener, customers);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen instead of navigating up through a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
