/*
 * Models one command-line option as a row in a Swing form. The option has a type, a display name,
 * a key and type-specific default arguments, plus an include checkbox and, for numeric types,
 * range values edited through choose panels. Callers set the type and arguments first, then call
 * createPanel, which reads them to lay out the row, decide whether ranging is allowed and build
 * the choose panels. The edit button opens those panels in modal dialogs; rangeChanged then stores
 * their values in the value lists and summarises them in the read-only text fields.
 * getNoRangeCLOptions and getRangeCLOptions read that state back as argument strings.
 */
package var.experimenter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RangeOption implements ActionListener, Serializable{
    /**
     * Shape of the option's arguments; createPanel uses it to pick the fields shown and whether
     * ranging is allowed, and the output methods use it to choose the string format.
     */
    public enum TYPE{NO_ARGS, SINGLE_STRING, SINGLE_DOUBLE, SINGLE_INTEGER, DUAL_INTEGER,
                    SINGLE_SELECT, DUAL_SELECT};
    
    
    
    public static final long serialVersionUID = 11568944L;
    /* Standard values for Option */
    private TYPE type = TYPE.NO_ARGS;
    private String name = "";
    private String keyName = "";
    private String commandName = "";
    /**
     * Stays -1 until setIdentifier is called; this class only stores and returns it.
     */
    private int identifier = -1;
    
    /* Values that differ for different options */
    private String string_arg_1 = "";
    private int integer_arg_1 = 0;
    private int integer_arg_2 = 0;
    private double double_arg_1 = 0.0;
    private List<String> select_arg_1 = new ArrayList<String>();
    private List<String> select_arg_2 = new ArrayList<String>();
    /**
     * The per-parameter flags are used only for DUAL_INTEGER, where isRange is their OR; for other
     * types isRange is read straight from the first choose panel.
     */
    private boolean isRange1 = false;
    private boolean isRange2 = false;
    private boolean isRange = false;
    
    
    /**
     * Set by createPanel: true only for SINGLE_DOUBLE, SINGLE_INTEGER and DUAL_INTEGER. It enables
     * the edit button and picks the label colour and text.
     */
    private boolean canBeRange = false;
    
    /**
     * For numeric types these fields are made read-only and show the current value or a summary of
     * the range; getNoRangeCLOptions returns their text.
     */
    private JTextField firstTextField = new JTextField(20);
    private JTextField secondTextField = new JTextField(20);
    private JCheckBox includeOption = new JCheckBox("Include", true);
    /**
     * Owner component for the range dialogs, set by createPanel.
     */
    private Component parent = null;
    /**
     * Created by createPanel only for numeric types, the second one only for DUAL_INTEGER; they
     * stay null otherwise.
     */
    private ChoosePanel choosePanel1 = null;
    private ChoosePanel choosePanel2 = null;
    private JPanel panel = new JPanel();
    private JLabel isRangedLabel = null;
    
    /**
     * Range values last read from the choose panels by rangeChanged; getRangeCLOptions turns them
     * into argument strings.
     */
    private List<Double> double_values = new ArrayList<Double>();
    private List<Integer> integer_values_1 = new ArrayList<Integer>();
    private List<Integer> integer_values_2 = new ArrayList<Integer>();
    private JComboBox combo_1 = null;
    private JComboBox combo_2 = null;
    private JButton editButton = null;
    
    /**
     * The type starts as NO_ARGS and every argument as empty or zero until the setters are called.
     */
    public RangeOption(String _name, String _keyName){
        this.name = _name;
        this.keyName = _keyName;
    }
    
    /**
     * Creates panel
     */
    public JPanel createPanel(Component parent, Dimension d){
        this.parent = parent;
        panel.setLayout(new GridLayout(1, 8));
        panel.setMinimumSize(d);
        panel.setMaximumSize(d);
        panel.setPreferredSize(d);
        panel.setBorder(BorderFactory.createEtchedBorder());
        
        panel.add(includeOption);
        JLabel nameLabel = new JLabel(name);
        panel.add(nameLabel);
        
        
        
        switch(type){
        case NO_ARGS:{
            panel.add(new JLabel(""));
            panel.add(new JLabel(""));
            panel.add(new JLabel(""));
            panel.add(new JLabel(""));
            canBeRange = false;
            break;
        }
        case SINGLE_STRING:{
            firstTextField.setText(string_arg_1);
            panel.add(new JLabel("Parameter (String)"));
            panel.add(firstTextField);
            panel.add(new JLabel(""));
            panel.add(new JLabel(""));
            canBeRange = false;
            break;
        }
        case SINGLE_DOUBLE:{
            // The value is not typed here: the field is read-only and is rewritten from the choose
            // panel's values, whose fixed option starts at the stored default.
            firstTextField.setText(double_arg_1+"");
            firstTextField.setEditable(false);
            panel.add(new JLabel("Parameter (floating point)"));
            panel.add(firstTextField);
            panel.add(new JLabel(""));
            panel.add(new JLabel(""));
            
            // The choose panel offers a fixed value seeded with the current default and three
            // range kinds; its values reach double_values through rangeChanged.
            choosePanel1 = new ChoosePanel(name,
                            new FixedOption(double_arg_1+""), 
                            new FixedRangeOption(),
                            new VariableRangeExpOption(),
                            new VariableRangeLinearOption(), 0);
            canBeRange = true;
            break;
        }
        case SINGLE_INTEGER:{
            firstTextField.setText(""+integer_arg_1);
            firstTextField.setEditable(false);
            panel.add(new JLabel("Parameter (integer)"));
            panel.add(firstTextField);
            panel.add(new JLabel(""));
            panel.add(new JLabel(""));
            
            choosePanel1 = new ChoosePanel(name,
                    new FixedOption(integer_arg_1+""), 
                    new FixedRangeOption(),
                    new VariableRangeExpOption(),
                    new VariableRangeLinearOption(), 0);
            
            canBeRange = true;
            break;
        }
        case DUAL_INTEGER:{
            firstTextField.setText(integer_arg_1+"");
            firstTextField.setEditable(false);
            panel.add(new JLabel("1st Parameter (integer)"));
            panel.add(firstTextField);
            secondTextField.setText(integer_arg_2+"");
            secondTextField.setEditable(false);
            panel.add(new JLabel("2nd Parameter (integer)"));
            panel.add(secondTextField);
            
            canBeRange = true;
            
            // Each integer parameter gets its own choose panel, so the two can be ranged
            // independently.
            choosePanel1 = new ChoosePanel(name,
                    new FixedOption(integer_arg_1+""), 
                    new FixedRangeOption(),
                    new VariableRangeExpOption(),
                    new VariableRangeLinearOption(), 0);
            
            choosePanel2 = new ChoosePanel(name,
                    new FixedOption(integer_arg_2+""), 
                    new FixedRangeOption(),
                    new VariableRangeExpOption(),
                    new VariableRangeLinearOption(), 0);
            
            
            break;
        }
        
        case SINGLE_SELECT:{
            panel.add(new JLabel("1st Parameter(select)"));
            // The combo shows a snapshot of select_arg_1, while later output looks up the selected
            // index in select_arg_1, so that list must keep the same entries after this point.
            combo_1 = new JComboBox(select_arg_1.toArray());
            panel.add(combo_1);
            panel.add(new JLabel(""));
            panel.add(new JLabel(""));
            canBeRange = false;
            break;
        }
        
        case DUAL_SELECT:{
            panel.add(new JLabel("1st Parameter(select)"));
            combo_1 = new JComboBox(select_arg_1.toArray());
            panel.add(combo_1);
            panel.add(new JLabel("2nd Parameter(select)"));
            combo_2 = new JComboBox(select_arg_2.toArray());
            panel.add(combo_2);
            canBeRange = false;
            break;
        }
        
        default:{
            
        }
        }
        
        
        this.isRangedLabel = new JLabel("is range : "+isRange);
        panel.add(isRangedLabel);
        
        editButton = new JButton("Edit range");
        // Ranging is offered only where a choose panel exists.
        editButton.setEnabled(canBeRange);
        editButton.addActionListener(this);
        panel.add(editButton);
        
        /* add listener */
        this.includeOption.addActionListener(this);
        
        // Sets the initial label colour and text and reads the choose panels' starting values, so
        // the value lists are filled before any edit.
        this.rangeChanged();

        
        return panel;
    }
    
    public boolean mustBeUsed(){
        return includeOption.isSelected();
    }
    
    public void setBeUsed(boolean b){
        this.includeOption.setSelected(b);
    }
    
    /**
     * Enables and shows or hides the whole row; updateUI reapplies the look and feel to the panel.
     */
    public void setVisible(boolean b){
        this.panel.setEnabled(b);
        this.panel.setVisible(b);
        this.panel.repaint();
        this.panel.updateUI();
    }
    
    /**
     * Returns the single-value argument text. Numeric and string types give the field text, select
     * types give the space-joined selections, and NO_ARGS gives an empty string. For numeric types
     * this is whatever setTextFieldText last wrote, e.g. "1 UP TO 8" once several values are
     * chosen. Select types need createPanel to have built the combos.
     */
    public String getNoRangeCLOptions(){
        String result = "";
        int temp;
        switch(type){
        case SINGLE_STRING:
        case SINGLE_DOUBLE:
        case SINGLE_INTEGER:{
            result += firstTextField.getText();
            break;
        }
        
        case DUAL_INTEGER:{
            result += firstTextField.getText()+" ";
            result += secondTextField.getText();
            break;
        }
        
        case SINGLE_SELECT:{
             // An empty select list leaves the selected index at -1, which the list lookup rejects
             // with an exception.
             temp = combo_1.getSelectedIndex();
            result += select_arg_1.get(temp);
            break;
        }
        
        case DUAL_SELECT:{
            temp = combo_1.getSelectedIndex();
            result += select_arg_1.get(temp)+" ";
            temp = combo_2.getSelectedIndex();
            result += select_arg_2.get(temp);
            break;
        }
        
        default:{
            
        }
        }
        return result;
    }
    
    /**
     * Returns one argument string per range value. DUAL_INTEGER yields every pairing, e.g. [1, 2]
     * and [10, 20] give "1 10", "1 20", "2 10", "2 20". Other types give an empty list.
     */
    public List<String> getRangeCLOptions(){
        List<String> result = new ArrayList<String>();
        switch (type) {
            case SINGLE_DOUBLE: {
                for (int i = 0; i < double_values.size(); i++) {
                    result.add(double_values.get(i)+"");
                }
                
                break;
            }

            case SINGLE_INTEGER: {
                for (int i = 0; i < integer_values_1.size(); i++) {
                    result.add(integer_values_1.get(i)+"");
                }
                break;
            }

            case DUAL_INTEGER: {
                for (int i = 0; i < integer_values_1.size(); i++) {
                    for (int j = 0; j < integer_values_2.size(); j++) {
                        result.add(integer_values_1.get(i)+" "+integer_values_2.get(j));
                    }
                }
                
                break;
            }
            default: {

            }
        }
        return result;
    }
    
    /**
     * called if range state or include state is changed
     */
    private void rangeChanged(){
        Color col = null;
        if(includeOption.isSelected()){
            if(isRange){
                col = Color.BLUE;
            }else if(!isRange && canBeRange){
                col = Color.black;
            }else{
                col = Color.LIGHT_GRAY;
            }
        }else{
            col = Color.magenta;
        }
        try{
            isRangedLabel.setForeground(col);
            boolean inc = includeOption.isSelected();
            
            if(canBeRange && inc) {
                isRangedLabel.setText("is range : "+isRange);
            }
            
            if(!canBeRange && inc) {
                isRangedLabel.setText("No Range");
            }
            
            if(!includeOption.isSelected()) {
                isRangedLabel.setText("Not included");
            }
            
            // The value lists are replaced by what the choose panels return, and the read-only
            // fields show them as one value or as a first-to-last summary.
            if(type == TYPE.SINGLE_DOUBLE){
                double_values = choosePanel1.getDoubleValues();
                setTextFieldText(firstTextField, double_values);
            }else if(type == TYPE.SINGLE_INTEGER) {
                integer_values_1 = choosePanel1.getIntegerValues();
                setTextFieldText(firstTextField, integer_values_1);
            }else if(type == TYPE.DUAL_INTEGER) {
                integer_values_1 = choosePanel1.getIntegerValues();
                integer_values_2 = choosePanel2.getIntegerValues();
                setTextFieldText(firstTextField, integer_values_1);
                setTextFieldText(secondTextField, integer_values_2);
            }
            
            
        }catch(NullPointerException e) {
            
        }
        panel.repaint();
    }
    
    
    /**
     * The dialogs are modal, so the range flags are read only after the user closes each one. A
     * click on the include checkbox just refreshes the label and values.
     */
    public void actionPerformed(ActionEvent e){
        if(e == null) {
            return;
        }
        
        if(e.getSource().equals(editButton)){
            // Non-DUAL types get here only when the button is enabled, which happens only when
            // choosePanel1 exists.
            if(type!=TYPE.DUAL_INTEGER){
                JOptionPane.showMessageDialog(parent, choosePanel1, "Please edit range", JOptionPane.INFORMATION_MESSAGE);
                this.isRange = choosePanel1.isRange();
                this.rangeChanged();
            }else{
                JOptionPane.showMessageDialog(parent, choosePanel1, "Please edit range param 1", JOptionPane.INFORMATION_MESSAGE);
                JOptionPane.showMessageDialog(parent, choosePanel2, "Please edit range param 2", JOptionPane.INFORMATION_MESSAGE);
                
                this.isRange1 = choosePanel1.isRange();
                this.isRange2 = choosePanel2.isRange();
                // The pair counts as ranged if either parameter is, e.g. a fixed first value with
                // a ranged second still shows blue.
                this.isRange = (this.isRange1 || this.isRange2);
                this.rangeChanged();
            }
        }else if(e.getSource().equals(includeOption)){
            this.rangeChanged();
        }
    }
    
    public JPanel getPanel(){
        return panel;
    }
    
    
    /**
     * Shows one value as is and several as first and last, e.g. [0.25, 0.5, 1.0] becomes "0.25 UP
     * TO 1.0"; an empty list leaves the text unchanged.
     */
    private void setTextFieldText(JTextField field, List<? extends Number> list){
        if(list.size() == 1){
            field.setText(list.get(0)+"");
        }else if(list.size() > 1){
            field.setText(list.get(0)+" UP TO "+list.get(list.size()-1));
        }
    }
    
    @Override
    public String toString(){
        String result = name + " "+keyName +" ";
        switch(type){
        
        case SINGLE_STRING:{
            result += string_arg_1;
            break;
        }
        case SINGLE_DOUBLE:{
            result += double_arg_1;
            break;
        }
        case SINGLE_INTEGER:{
            result += integer_arg_1;
            break;
        }
        
        case DUAL_INTEGER:{
            result += integer_arg_1+" "+integer_arg_2;
            break;
        }
        
        case SINGLE_SELECT:{
            result += this.select_arg_1.get(combo_1.getSelectedIndex());
            break;
        }
        
        case DUAL_SELECT:{
            result += this.select_arg_1.get(combo_1.getSelectedIndex())+" ";
            result += this.select_arg_2.get(combo_2.getSelectedIndex());
            break;
        }
        default:{
            
        }
        }
        return result;
    }

    /**
     * @return the identifier
     */
    public int getIdentifier() {
        return identifier;
    }

    /**
     * @param identifier the identifier to set
     */
    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the type
     */
    public TYPE getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(TYPE type) {
        // Must be set before createPanel, which reads the type once to build the row.
        this.type = type;
    }

    /**
     * @return the keyName
     */
    public String getKeyName() {
        return keyName;
    }

    /**
     * @param keyName the keyName to set
     */
    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    /**
     * @return the double_arg_1
     */
    public double getDouble_arg_1() {
        return double_arg_1;
    }

    /**
     * @param double_arg the double_arg_1 to set
     */
    public void setDouble_arg_1(double double_arg) {
        this.double_arg_1 = double_arg;
    }

    /**
     * @return the integer_arg_1
     */
    public int getInteger_arg_1() {
        return integer_arg_1;
    }

    /**
     * @param integer_arg_1 the integer_arg_1 to set
     */
    public void setInteger_arg_1(int integer_arg_1) {
        this.integer_arg_1 = integer_arg_1;
    }

    /**
     * @return the integer_arg_2
     */
    public int getInteger_arg_2() {
        return integer_arg_2;
    }

    /**
     * @param integer_arg_2 the integer_arg_2 to set
     */
    public void setInteger_arg_2(int integer_arg_2) {
        this.integer_arg_2 = integer_arg_2;
    }

    /**
     * @return the select_arg_1
     */
    public List<String> getSelect_arg_1() {
        return select_arg_1;
    }

    /**
     * @param select_arg_1 the select_arg_1 to set
     */
    public void setSelect_arg_1(List<String> select_arg_1) {
        // Read by createPanel to fill the first combo, and by the output methods through the
        // combo's selected index.
        this.select_arg_1 = select_arg_1;
    }

    /**
     * @return the select_arg_2
     */
    public List<String> getSelect_arg_2() {
        return select_arg_2;
    }

    /**
     * @param select_arg_2 the select_arg_2 to set
     */
    public void setSelect_arg_2(List<String> select_arg_2) {
        this.select_arg_2 = select_arg_2;
    }

    /**
     * @return the string_arg_1
     */
    public String getString_arg_1() {
        return string_arg_1;
    }

    /**
     * @param string_arg_1 the string_arg_1 to set
     */
    public void setString_arg_1(String string_arg_1) {
        this.string_arg_1 = string_arg_1;
    }

    /**
     * @return the commandName
     */
    public String getCommandName() {
        return commandName;
    }

    /**
     * @param commandName the commandName to set
     */
    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }
}
